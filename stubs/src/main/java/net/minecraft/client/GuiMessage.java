// Stand-in for Minecraft's GuiMessage: only the members this project calls.
package net.minecraft.client;

public class GuiMessage {
    public static class Line {
    }
}

// Stand-in for Minecraft's Font: only the members this project calls.
package net.minecraft.client.gui;

public class Font {
    public static class DisplayMode {
    }
}

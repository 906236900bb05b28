// Stand-in for Minecraft's GuiGraphics: only the members this project calls.
package net.minecraft.client.gui;

public class GuiGraphics {
}

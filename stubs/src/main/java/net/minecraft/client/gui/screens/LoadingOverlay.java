// Stand-in for Minecraft's LoadingOverlay: only what the project's mixin targets.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;

/** The overlay drawn while resources load, fading in and out; drawing does nothing here. */
public class LoadingOverlay {
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }
}

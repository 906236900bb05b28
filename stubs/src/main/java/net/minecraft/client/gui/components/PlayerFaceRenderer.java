// Stand-in for Minecraft's PlayerFaceRenderer: only the members this project calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class PlayerFaceRenderer {
    /**
     * Draws nothing here, unlike the real one.
     */
    public static void draw(GuiGraphics graphics, ResourceLocation skinTexture, int x, int y, int size, boolean drawHat, boolean upsideDown) {
    }
}

/*
 * Fills the title screen background with a 16:9 texture scaled to the screen height. The first
 * copy is anchored to the right edge, and more copies are drawn leftwards until the left edge is
 * covered. Every other copy is mirrored so neighbouring edges match. Blending is on only for these
 * draws.
 */
package net.elnerex.brassworkscore.content.titlescreen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.Brassworkscore;

public class BackgroundRenderer {
    private static final ResourceLocation BASE_TEXTURE =
            Brassworkscore.asResource("textures/gui/title_background.png");

    /**
     * Source texture size in pixels; each blit reads the whole image.
     */
    private static final int BASE_W = 480;
    private static final int BASE_H = 270;

    public static void render(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        // Keeps the 16:9 ratio at full screen height, e.g. a height of 540 gives a width of 960.
        int scaledBaseW = (int)(screenHeight * (16.0f / 9.0f));

        // If the screen is narrower than one copy, this is negative and the loop below never runs.
        int currentX = screenWidth - scaledBaseW;
        boolean flipped = false;

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        guiGraphics.blit(BASE_TEXTURE, currentX, 0,
                scaledBaseW, screenHeight,
                0.0F, 0.0F,
                BASE_W, BASE_H,
                BASE_W, BASE_H);

        // Tile leftwards, mirroring every other copy so the edges line up
        while (currentX > 0) {
            currentX -= scaledBaseW;
            flipped = !flipped;
            if (flipped) {
                // Starting at u = BASE_W with a negative UV width samples right to left, drawing a
                // horizontally mirrored copy.
                guiGraphics.blit(BASE_TEXTURE, currentX, 0,
                        scaledBaseW, screenHeight,
                        BASE_W, 0.0F,
                        -BASE_W, BASE_H,
                        BASE_W, BASE_H);
            } else {
                guiGraphics.blit(BASE_TEXTURE, currentX, 0,
                        scaledBaseW, screenHeight,
                        0.0F, 0.0F,
                        BASE_W, BASE_H,
                        BASE_W, BASE_H);
            }
        }

        RenderSystem.disableBlend();
    }
}

/*
 * Replaces the flat backdrop behind the overlay message and the selected item name with a rounded
 * translucent box when FANCY_ACTIONBAR or FANCY_ITEM_DISPLAY is on. Both redirects feed one shared
 * helper, whose flag raises the box and text by one pixel for the overlay message only.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.foundation.config.ClientConfig;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Gui.class)
public class MixinGuiActionBar {

    /**
     * Draws the box, then the text one pixel right of x, and returns drawString's result as the
     * value of the redirected call.
     */
    @Unique
    private int brassworks$renderFancyBackground(GuiGraphics guiGraphics, Font font, Component component, int x, int y, int width, int color, boolean actionBar) {
        int alpha = (color >> 24) & 0xFF;

        // Text with alpha 5 or less gets no box, while the box's own alpha stays fixed at 0x60
        // rather than fading with the text.
        if (alpha > 5) {
            int bgColor = 0x60000000;
            int paddingLeft = 2;
            int paddingRight = 3;
            int paddingTop = 2;
            int paddingBottom = 2;

            // With x 100, y 50, width 40 and the flag false, the box runs from (98, 47) to (143,
            // 60) and the text is drawn at (101, 50); with the flag true, both move down one
            // pixel.
            int rectX = x - paddingLeft;
            int rectY = y - paddingTop - (actionBar ? 0 : 1);
            int rectWidth = width + paddingLeft + paddingRight;
            int rectHeight = 9 + paddingTop + paddingBottom;

            BrassShaders.drawRoundedBox(guiGraphics, rectX, rectY, rectX + rectWidth, rectY + rectHeight, bgColor, (byte) 15);
        }

        return guiGraphics.drawString(font, component, x + 1, y + 1 - (actionBar ? 0 : 1), color);
    }

    @Redirect(method = "renderOverlayMessage",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;drawStringWithBackdrop(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;IIII)I"))
    private int brassworks$renderRoundedActionBarBackground(GuiGraphics guiGraphics, Font font, Component component, int x, int y, int width, int color) {
        // With the option off, the original backdrop call runs with unchanged arguments.
        if (!ClientConfig.FANCY_ACTIONBAR.get()) {
            return guiGraphics.drawStringWithBackdrop(font, component, x, y, width, color);
        }
        return brassworks$renderFancyBackground(guiGraphics, font, component, x, y, width, color, false);
    }

    @Redirect(method = "renderSelectedItemName(Lnet/minecraft/client/gui/GuiGraphics;I)V",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;drawStringWithBackdrop(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;IIII)I"))
    private int brassworks$renderRoundedSelectedItemBackground(GuiGraphics guiGraphics, Font font, Component component, int x, int y, int width, int color) {
        if (!ClientConfig.FANCY_ITEM_DISPLAY.get()) {
            return guiGraphics.drawStringWithBackdrop(font, component, x, y, width, color);
        }
        return brassworks$renderFancyBackground(guiGraphics, font, component, x, y, width, color, true);
    }
}

/*
 * Replaces the vanilla tooltip background in both overloads of
 * TooltipRenderUtil.renderTooltipBackground whenever ClientConfig.TOOLTIP_THEME is not VANILLA.
 * The chosen theme draws the box and the vanilla drawing is cancelled. With VANILLA selected, both
 * methods run as normal.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.elnerex.brassworkscore.content.tooltip.TooltipTheme;
import net.elnerex.brassworkscore.foundation.config.ClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TooltipRenderUtil.class)
public class TooltipRenderUtilMixin {

    @Inject(method = "renderTooltipBackground(Lnet/minecraft/client/gui/GuiGraphics;IIIII)V", at = @At("HEAD"), cancellable = true)
    private static void brassworks$renderCustomTooltip(GuiGraphics graphics, int x, int y, int width, int height, int z, CallbackInfo ci) {
        // Read on each tooltip draw, so a theme change applies to the next tooltip.
        TooltipTheme theme = ClientConfig.TOOLTIP_THEME.get();

        if (theme != TooltipTheme.VANILLA) {
            theme.render(graphics, x, y, width, height, z);
            ci.cancel();
        }
    }

    @Inject(method = "renderTooltipBackground(Lnet/minecraft/client/gui/GuiGraphics;IIIIIIIII)V", at = @At("HEAD"), cancellable = true)
    private static void brassworks$renderCustomTooltipComplex(GuiGraphics graphics, int x, int y, int width, int height, int z, int top, int bottom, int borderTop, int borderBottom, CallbackInfo ci) {
        TooltipTheme theme = ClientConfig.TOOLTIP_THEME.get();

        if (theme != TooltipTheme.VANILLA) {
            theme.render(graphics, x, y, width, height, z);
            ci.cancel();
        }
    }
}

package net.elnerex.brassworkscore.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.elnerex.brassworkscore.content.titlescreen.LeafyLoadingScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(LoadingOverlay.class)
public class LoadingOverlayMixin {

    /**
     * The overlay's first colour call tints the logo with its fade alpha; the leafy background is
     * drawn just before it with that alpha, then the logo's additive blending is set again.
     */
    @WrapOperation(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;setColor(FFFF)V", ordinal = 0))
    private void brassworks$drawLeafyBackground(GuiGraphics graphics, float red, float green, float blue, float alpha, Operation<Void> original) {
        // Drawn before the logo's colour is set, so the background sits under the logo and fades
        // with it.
        LeafyLoadingScreen.render(graphics, alpha);
        // The background may leave other blend state behind; without resetting it, the logo would
        // draw with that state instead of additive blending.
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        // The wrapped call still runs, so the logo keeps its tint and fade.
        original.call(graphics, red, green, blue, alpha);
    }
}

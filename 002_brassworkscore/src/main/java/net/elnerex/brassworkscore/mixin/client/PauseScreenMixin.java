/*
 * Swaps the vanilla pause menu for BrassworksPauseScreen at the start of every PauseScreen.init,
 * passing on the showPauseMenu flag. Cancelling init means the vanilla buttons are never built,
 * and the replacement screen becomes the current screen.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.elnerex.brassworkscore.content.pausescreen.BrassworksPauseScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
public class PauseScreenMixin {

    @Shadow
    private boolean showPauseMenu;

    @Inject(method = "init", at = @At("HEAD"), cancellable = true)
    private void brassworks$replacePauseScreen(CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new BrassworksPauseScreen(this.showPauseMenu));
        ci.cancel();
    }
}

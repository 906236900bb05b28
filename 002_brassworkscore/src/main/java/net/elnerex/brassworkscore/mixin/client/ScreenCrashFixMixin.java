/*
 * Wraps the call to init inside Screen.rebuildWidgets so an IndexOutOfBoundsException or
 * NullPointerException is logged with the screen's class name and stack trace instead of
 * propagating. The screen keeps whatever widgets init added before failing, and any other
 * exception still propagates.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.gui.screens.Screen;
import net.elnerex.brassworkscore.Brassworkscore;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Screen.class)
public abstract class ScreenCrashFixMixin {

    /**
     * Shadowed so the redirect can call the screen's own init; on the Screen being rebuilt, this
     * and instance are the same object.
     */
    @Shadow
    protected abstract void init();

    @Redirect(
            method = "rebuildWidgets",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/Screen;init()V")
    )
    private void safeInit(Screen instance) {
        try {
            this.init();
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Brassworkscore.LOGGER.error("Prevented a crash in screen initialization for: " + instance.getClass().getName());
            Brassworkscore.LOGGER.error("Exception occurred", e);
        }
    }
}

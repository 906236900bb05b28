/*
 * Cancels Minecraft.updateTitle at its start on every call, so the title set in
 * InitializeWindowMixin is not overwritten.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public final class DisableVanillaTitleMixin {
    @Inject(method = "updateTitle", at = @At("HEAD"), cancellable = true)
    private void brassworks$cancelUpdate(CallbackInfo info) {
        info.cancel();
    }
}

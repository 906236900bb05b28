/*
 * Stops the hamster pets mod from showing its guidebook warning on the client. The mixin applies
 * only when that mod is present. It cancels the warning method at its start, so none of that
 * method's body runs.
 */
package net.elnerex.brassworkscore.mixin.adorablehamsterpets;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.dawson.adorablehamsterpets.AdorableHamsterPetsClient;
import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Restriction(require = @Condition("adorablehamsterpets"))
@Mixin(AdorableHamsterPetsClient.class)
public class AdorableHamsterPetsClientMixin {

    @Inject(method = "handleGuidebookWarning", at = @At("HEAD"), cancellable = true, remap = false)
    private static void disableGuidebookWarning(Minecraft client, CallbackInfo ci) {
        ci.cancel();
    }
}

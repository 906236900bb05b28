/*
 * Makes each listed festivity date check return false before its own body runs, so callers never
 * see any of those festivities as active.
 */
package net.elnerex.brassworkscore.mixin.supplementaries;

import net.mehvahdjukaar.supplementaries.common.utils.MiscUtils;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MiscUtils.Festivity.class)
public class MixinFestivityLogic {

    @Inject(
            method = {
                    "isHalloween",
                    "isAprilsFool",
                    "isStValentine",
                    "isChristmas",
                    "isEarthDay",
                    "isBirthday"
            },
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void forceFalse(CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value on a cancellable callback ends the target at once. remap = false
        // keeps the mod's own method names unmapped.
        cir.setReturnValue(false);
    }
}

/*
 * Cancels two static methods of the Supplementaries dynamic-pack class at their start. Neither its
 * resource generation into the sink nor its translation step after language loading ever runs.
 */
package net.elnerex.brassworkscore.mixin.supplementaries;

import net.mehvahdjukaar.moonlight.api.events.AfterLanguageLoadEvent;
import net.mehvahdjukaar.moonlight.api.resources.pack.ResourceSink;
import net.mehvahdjukaar.supplementaries.dynamicpack.MojangNeedsToAddMoreCopper;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MojangNeedsToAddMoreCopper.class)
public class MixinDisableCopperPrank {
    @Inject(method = "run", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cancelCopperTextures(ResourceManager manager, ResourceSink sink, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole body. The target returns void, so no return value has
        // to be set.
        ci.cancel();
    }

    @Inject(method = "runTranslations", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cancelCopperTranslations(AfterLanguageLoadEvent lang, CallbackInfo ci) {
        // Same cancel for the translation pass, so it adds nothing to the loaded language.
        ci.cancel();
    }
}

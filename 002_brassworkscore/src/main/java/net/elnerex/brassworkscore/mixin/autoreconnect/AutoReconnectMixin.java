/*
 * Blocks automatic reconnection when the last disconnect reason contains the mod's anticheat
 * glyph. The check runs at the start of startCountdown, before any countdown begins.
 */
package net.elnerex.brassworkscore.mixin.autoreconnect;

import dev.terminalmc.autoreconnectrf.AutoReconnect;

import java.util.function.IntConsumer;

import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AutoReconnect.class, remap = false)
public class AutoReconnectMixin {

    @Inject(method = "startCountdown", at = @At("HEAD"), cancellable = true)
    private static void checkForbiddenCharBeforeCountdown(IntConsumer callback, CallbackInfo ci) {

        // The glyph's text form is what the disconnect reason is searched for.
        String forbiddenSequence = BrassworksGlyphs.ANTICHEAT_GLYPH.getAsString();

        // Check if "lastDcReasonStr" has been initialized
        if (AutoReconnect.lastDcReasonStr != null && AutoReconnect.lastDcReasonStr.contains(forbiddenSequence)) {
            // Stop the auto reconnect & set countdown to -1
            AutoReconnect.cancelAutoReconnect();
            callback.accept(-1);
            // Cancelling keeps the original method from starting a countdown after the callback
            // has already received -1.
            ci.cancel();
        }
    }
}

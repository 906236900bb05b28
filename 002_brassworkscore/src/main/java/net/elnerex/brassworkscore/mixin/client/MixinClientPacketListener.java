/*
 * Changes two client network paths: at every login the insecure-chat warning flag is marked as
 * already seen, and each outgoing chat string passes through SanitizerConfig before sendChat uses
 * it.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundLoginPacket;
import net.elnerex.brassworkscore.content.chatsanitize.SanitizerConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public class MixinClientPacketListener {

    @Shadow private boolean seenInsecureChatWarning;

    @Inject(method = "handleLogin", at = @At("HEAD"))
    private void stopUnsecureToast(ClientboundLoginPacket packet, CallbackInfo ci) {
        // Set at the head of handleLogin, before the rest of the method runs.
        seenInsecureChatWarning = true;
    }

    @ModifyVariable(method = "sendChat", at = @At("HEAD"), argsOnly = true)
    private String sanitizeOutgoingChat(String message) {
        // Strings without blocked content are returned as the same object.
        if (SanitizerConfig.containsBlockedContent(message)) {
            return SanitizerConfig.sanitize(message);
        }
        return message;
    }
}

/*
 * Adds the sender's real profile name in front of the display name in chat messages. The player is
 * stored at the start of onServerChat and removed when it returns. Every String.replace call
 * inside that method goes through interceptNameReplacement, which reads the stored player.
 */
package net.elnerex.brassworkscore.mixin.betterforgechat;

import com.rvt.bfcrmod.events.ChatEventHandler;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.ServerChatEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ChatEventHandler.class)
public class ChatEventHandlerMixin {

    /**
     * The redirect receives only replace's arguments, so the sender is handed over per thread.
     * This keeps messages handled on different threads apart.
     */
    @Unique
    private static final ThreadLocal<ServerPlayer> chatPlayer = new ThreadLocal<>();

    @Inject(method = "onServerChat", at = @At("HEAD"), remap = false)
    private static void captureChatPlayer(ServerChatEvent event, CallbackInfo ci) {
        chatPlayer.set(event.getPlayer());
    }

    @Inject(method = "onServerChat", at = @At("RETURN"), remap = false)
    private static void clearChatPlayer(ServerChatEvent event, CallbackInfo ci) {
        chatPlayer.remove();
    }

    @Redirect(
            method = "onServerChat",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/lang/String;replace(Ljava/lang/CharSequence;Ljava/lang/CharSequence;)Ljava/lang/String;"
            ),
            remap = false
    )
    private static String interceptNameReplacement(String instance, CharSequence target, CharSequence replacement) {
        // Only the $name placeholder is changed; other replacements run as normal.
        if ("$name".contentEquals(target)) {
            ServerPlayer player = chatPlayer.get();
            if (player != null) {
                String realUsername = player.getGameProfile().getName();

                String hiddenString = "\ue001%" + realUsername + "\ue002";
                String newReplacement = hiddenString + replacement;

                return instance.replace(target, newReplacement);
            }
        }

        // Also reached when no player is stored, which leaves the name untouched.
        return instance.replace(target, replacement);
    }
}

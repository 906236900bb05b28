/*
 * Replaces the chat message that rerollMission sends with an on-screen notification. The
 * redirected sendSystemMessage call lands here, and the message's translation key picks an icon
 * from BrassNotifications.ICONS. The text is then sent as an item-icon notification, or as the
 * original chat message when no icon is registered for that type.
 */
package net.elnerex.brassworkscore.mixin.mission;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.elnerex.brassworkscore.content.notification.BrassNotifications;
import net.elnerex.brassworkscore.content.notification.NotificationPreset;
import net.elnerex.brassworksmissions.missions.MissionController;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(MissionController.class)
public class MixinMissionController {

    @Redirect(
            method = "rerollMission",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;sendSystemMessage(Lnet/minecraft/network/chat/Component;)V")
    )
    private static void brassworks$sendNotificationInsteadOfChat(ServerPlayer player, Component message) {
        // Only translatable messages yield a key. Any other message keeps the empty key, matches
        // none of the checks below and gets the success icon.
        String key = "";
        if (message.getContents() instanceof TranslatableContents translatable) {
            key = translatable.getKey();
        }

        String iconType = "success";
        // This is a substring check, so any key that contains "error" anywhere takes the error
        // icon before either exact reroll key is tested.
        if (key.contains("error")) {
            iconType = "error";
        } else if (key.equals("gui.brassworksmissions.success.rerolled")) {
            iconType = "spur";
        } else if (key.equals("gui.brassworksmissions.success.rerolled_free")) {
            iconType = "success";
        }
        
        // getString flattens the message to plain text, so the notification shows the same words
        // as the chat line but without its styling.
        String plainMessage = message.getString();
        
        BrassNotifications.IconData data = BrassNotifications.ICONS.get(iconType);
        if (data != null) {
            NotificationPreset.withItem(
                    Component.literal(plainMessage), 
                    data.stack(), 
                    data.padding()
            ).sendTo(player);
        } else {
            player.sendSystemMessage(message);
        }
    }
}

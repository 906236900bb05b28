/*
 * An immutable message for one notification: its text, its item icon or texture name, and its text
 * indent, sent to clients as a NotificationPayload. Build one with withItem or withTexture, then
 * send it to one player or to all players.
 */
package net.elnerex.brassworkscore.content.notification;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.elnerex.brassworkscore.content.notification.packet.NotificationPayload;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public class NotificationPreset {
    private final Component text;
    private final ItemStack iconItem;
    private final String textureName;
    private final int textPadding;

    /**
     * Nulls become ItemStack.EMPTY and "", so the icon and texture-name fields are never null in
     * the payload.
     */
    private NotificationPreset(Component text, ItemStack iconItem, String textureName, int textPadding) {
        this.text = text;
        this.iconItem = iconItem != null ? iconItem : ItemStack.EMPTY;
        this.textureName = textureName != null ? textureName : "";
        this.textPadding = textPadding;
    }

    public static NotificationPreset withItem(Component text, ItemStack item, int padding) {
        return new NotificationPreset(text, item, "", padding);
    }

    /**
     * The texture is sent by its enum constant name, with an empty item and no indent.
     */
    public static NotificationPreset withTexture(Component text, BrassworksGuiTextures texture) {
        return new NotificationPreset(text, ItemStack.EMPTY, texture.name(), 0);
    }

    /**
     * A new payload is built on each send, so one preset can be sent any number of times.
     */
    public void sendTo(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new NotificationPayload(text, iconItem, textureName, textPadding));
    }

    public void sendToAll() {
        PacketDistributor.sendToAllPlayers(new NotificationPayload(text, iconItem, textureName, textPadding));
    }
}

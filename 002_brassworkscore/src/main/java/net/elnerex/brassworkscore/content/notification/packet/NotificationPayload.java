/*
 * Carries a notification from server to client and, on arrival, queues it in NotificationManager.
 * The stream codec writes the text, item icon, texture name and padding in that order, then
 * rebuilds the record through its constructor. handle then resolves the texture name to a
 * BrassworksGuiTextures constant on the game thread before adding the notification.
 */
package net.elnerex.brassworkscore.content.notification.packet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.notification.NotificationManager;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

/**
 * Sends a notification to the client. Supports classic icon-texture mode (textureName)
 * and item-render mode (ItemStack iconItem).
 */
public record NotificationPayload(
        Component text,
        ItemStack iconItem,
        String textureName,
        int textPadding) implements CustomPacketPayload {

    public static final Type<NotificationPayload> TYPE = new Type<>(
            Brassworkscore.asResource("notification"));

    /**
     * Field order here is the wire order. The optional item codec lets an empty stack be sent when
     * only a texture icon is used.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, NotificationPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ComponentSerialization.STREAM_CODEC, NotificationPayload::text,
                    ItemStack.OPTIONAL_STREAM_CODEC, NotificationPayload::iconItem,
                    ByteBufCodecs.STRING_UTF8, NotificationPayload::textureName,
                    ByteBufCodecs.VAR_INT, NotificationPayload::textPadding,
                    NotificationPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(NotificationPayload packet, IPayloadContext context) {
        // Work is deferred to the game thread so that NotificationManager is not touched from the
        // network thread.
        context.enqueueWork(() -> {
            BrassworksGuiTextures texture = null;
            // An empty name means item-icon mode, so texture stays null. valueOf needs the exact
            // enum constant name; an unknown one is logged and the notification is still shown,
            // without a texture.
            if (!packet.textureName().isEmpty()) {
                try {
                    texture = BrassworksGuiTextures.valueOf(packet.textureName());
                } catch (IllegalArgumentException e) {
                    Brassworkscore.LOGGER.warn("Unknown notification icon: " + packet.textureName());
                }
            }
            NotificationManager.addNotification(packet.text(), packet.iconItem(), texture, packet.textPadding());
        });
    }
}

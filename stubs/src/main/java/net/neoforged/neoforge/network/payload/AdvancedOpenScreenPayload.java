// Stand-in for NeoForge's AdvancedOpenScreenPayload: only the members this project calls.
package net.neoforged.neoforge.network.payload;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;

/**
 * Tells the client to open a menu the server opened: its window id, type, title and the extra
 * data the server wrote for the menu's client-side factory (ServerPlayer.openMenu with a writer).
 */
public record AdvancedOpenScreenPayload(int windowId, MenuType<?> menuType, Component name, byte[] additionalData) implements CustomPacketPayload {
    public static final Type<AdvancedOpenScreenPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("neoforge", "advanced_open_screen"));

    public static final StreamCodec<RegistryFriendlyByteBuf, AdvancedOpenScreenPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeVarInt(payload.windowId());
                buf.writeResourceLocation(BuiltInRegistries.MENU.getKey(payload.menuType()));
                ComponentSerialization.STREAM_CODEC.encode(buf, payload.name());
                buf.writeVarInt(payload.additionalData().length);
                buf.writeBytes(payload.additionalData());
            },
            buf -> {
                int windowId = buf.readVarInt();
                MenuType<?> type = BuiltInRegistries.MENU.get(buf.readResourceLocation());
                Component name = ComponentSerialization.STREAM_CODEC.decode(buf);
                byte[] data = new byte[buf.readVarInt()];
                buf.readBytes(data);
                return new AdvancedOpenScreenPayload(windowId, type, name, data);
            });

    @Override
    public Type<AdvancedOpenScreenPayload> type() {
        return TYPE;
    }
}

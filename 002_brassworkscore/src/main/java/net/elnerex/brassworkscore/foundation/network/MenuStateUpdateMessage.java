/*
 * Carries one key and value of a menu's state map between client and server. STREAM_CODEC writes
 * the key, a one-byte type tag and the value, and the decoder reads them back in that order.
 * handleMenuState stores the pair in the state map of the vote, Christmas or leaderboard menu the
 * receiving player has open.
 */
package net.elnerex.brassworkscore.foundation.network;

import io.netty.handler.codec.DecoderException;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.menu.ChristmasMenu;
import net.elnerex.brassworkscore.foundation.menu.LeaderboardMenu;
import net.elnerex.brassworkscore.foundation.menu.VoteMenu;

/**
 * One entry of a menu's state map, sent either way; the receiver stores it in the state map of the
 * menu its player has open. Values are strings, booleans, ints or doubles.
 */
public record MenuStateUpdateMessage(String key, Object value) implements CustomPacketPayload {

    public static final Type<MenuStateUpdateMessage> TYPE = new Type<>(Brassworkscore.asResource("menu_state_update"));

    /**
     * These tags are the wire format. Encoder and decoder must use the same number for each type,
     * or one side will read the other's values as the wrong type.
     */
    private static final byte STRING = 0;
    private static final byte BOOLEAN = 1;
    private static final byte INT = 2;
    private static final byte DOUBLE = 3;

    /**
     * The key, then a type byte, then the value.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MenuStateUpdateMessage> STREAM_CODEC = StreamCodec.of(
            (buf, message) -> {
                buf.writeUtf(message.key());
                Object value = message.value();
                if (value instanceof String s) {
                    buf.writeByte(STRING);
                    buf.writeUtf(s);
                } else if (value instanceof Boolean b) {
                    buf.writeByte(BOOLEAN);
                    buf.writeBoolean(b);
                } else if (value instanceof Integer i) {
                    buf.writeByte(INT);
                    buf.writeInt(i);
                } else if (value instanceof Double d) {
                    buf.writeByte(DOUBLE);
                    buf.writeDouble(d);
                } else {
                    // Encoding fails for any other value type, including null.
                    throw new IllegalArgumentException("Unsupported menu state value for " + message.key() + ": " + value);
                }
            },
            buf -> {
                String key = buf.readUtf();
                byte type = buf.readByte();
                Object value = switch (type) {
                    case STRING -> buf.readUtf();
                    case BOOLEAN -> buf.readBoolean();
                    case INT -> buf.readInt();
                    case DOUBLE -> buf.readDouble();
                    // An unknown tag aborts decoding of the whole message.
                    default -> throw new DecoderException("Unknown menu state type " + type);
                };
                return new MenuStateUpdateMessage(key, value);
            }
    );

    /**
     * Runs on the game thread. An update for a player with no stateful menu open is dropped.
     */
    public static void handleMenuState(final MenuStateUpdateMessage message, final IPayloadContext context) {
        // The state map is only touched on the game thread, after the network handler has queued
        // this work.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player == null) return;
            Map<String, Object> state = stateOf(player.containerMenu);
            if (state != null) {
                // A later message for the same key replaces the earlier value.
                state.put(message.key(), message.value());
            }
        });
    }

    /**
     * Returns null for any other menu, which makes the update a no-op.
     */
    private static Map<String, Object> stateOf(AbstractContainerMenu menu) {
        if (menu instanceof VoteMenu vote) return vote.getMenuState();
        if (menu instanceof ChristmasMenu christmas) return christmas.getMenuState();
        if (menu instanceof LeaderboardMenu leaderboard) return leaderboard.getMenuState();
        return null;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

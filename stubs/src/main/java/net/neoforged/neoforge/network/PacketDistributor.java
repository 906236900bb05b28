// Stand-in for NeoForge's PacketDistributor: only the members this project calls.
package net.neoforged.neoforge.network;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends payloads to the other side of this same process. Each payload is encoded with its
 * registered STREAM_CODEC into a RegistryFriendlyByteBuf and decoded again (a codec that leaves
 * bytes unread fails, as the real connection does), then the decoded copy goes to the handler
 * registered for that direction: to the server as sent by the local client's player, or to the
 * client when the target is that player. Payloads for other players have no client here: they
 * are only recorded in {@link #sentLog()}, like every payload sent.
 */
public final class PacketDistributor {
    private static final Logger LOGGER = LoggerFactory.getLogger(PacketDistributor.class);
    private static volatile ServerPlayer localPlayer;
    private static final List<Sent> SENT = new CopyOnWriteArrayList<>();

    private PacketDistributor() {
    }

    /** A payload as it arrived (the decoded copy), its direction, and the server-side player involved. */
    public record Sent(PacketFlow flow, ServerPlayer player, CustomPacketPayload payload) {
    }

    /** The host names the server-side player of the local client (null: not connected). */
    public static void setLocalPlayer(ServerPlayer player) {
        localPlayer = player;
    }

    public static ServerPlayer getLocalPlayer() {
        return localPlayer;
    }

    public static List<Sent> sentLog() {
        return List.copyOf(SENT);
    }

    public static void clearSentLog() {
        SENT.clear();
    }

    /**
     * Unlike NeoForge, which sends through the client's connection and returns, this stub takes
     * the sender from setLocalPlayer and runs each payload's handler on the calling thread before
     * this call returns.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = localPlayer;
        if (sender == null) throw new IllegalStateException("Cannot send serverbound payloads: the client is not connected to a server");
        deliver(PacketFlow.SERVERBOUND, sender, payload);
        for (CustomPacketPayload p : payloads) deliver(PacketFlow.SERVERBOUND, sender, p);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        java.util.Objects.requireNonNull(player, "player");
        deliver(PacketFlow.CLIENTBOUND, player, payload);
        for (CustomPacketPayload p : payloads) deliver(PacketFlow.CLIENTBOUND, player, p);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) throw new IllegalStateException("Cannot send clientbound payloads: no server is running");
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sendToPlayer(player, payload, payloads);
        }
    }

    private static void deliver(PacketFlow flow, ServerPlayer player, CustomPacketPayload payload) {
        NetworkRegistry.Registration<?> reg = NetworkRegistry.find(payload.type().id(), flow);
        if (reg == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to be sent "
                    + (flow == PacketFlow.SERVERBOUND ? "to the server" : "to the client"));
        }
        deliver(reg, flow, player, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(NetworkRegistry.Registration<T> reg, PacketFlow flow, ServerPlayer player, CustomPacketPayload payload) {
        T copy = roundTrip(reg.codec(), (T) payload, registryAccess(player));
        SENT.add(new Sent(flow, player, copy));
        if (flow == PacketFlow.CLIENTBOUND && player != localPlayer) return;
        reg.handler().handle(copy, new Context(flow, player));
    }

    private static <T> T roundTrip(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T payload, RegistryAccess access) {
        ByteBuf raw = Unpooled.buffer();
        try {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(raw, access);
            codec.encode(buf, payload);
            T decoded = codec.decode(buf);
            if (raw.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + payload.getClass().getSimpleName() + " was larger than expected, found "
                        + raw.readableBytes() + " bytes extra after decoding");
            }
            return decoded;
        } finally {
            raw.release();
        }
    }

    /**
     * The player argument is ignored: the codec gets the running server's registries, or null when
     * no server runs, even for clientbound payloads, which a real client decodes with its own
     * connection's registries.
     */
    private static RegistryAccess registryAccess(ServerPlayer player) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server != null ? server.registryAccess() : null;
    }

    private static final class Context implements IPayloadContext {
        private final PacketFlow flow;
        private final ServerPlayer serverPlayer;
        private final Connection connection;

        Context(PacketFlow flow, ServerPlayer serverPlayer) {
            this.flow = flow;
            this.serverPlayer = serverPlayer;
            this.connection = flow == PacketFlow.SERVERBOUND
                    ? new Connection(PacketFlow.SERVERBOUND) {
                        @Override
                        public void disconnect(Component reason) {
                            super.disconnect(reason);
                            serverPlayer.connection.disconnect(reason);
                        }
                    }
                    : new Connection(PacketFlow.CLIENTBOUND);
        }

        @Override
        public Player player() {
            return flow == PacketFlow.SERVERBOUND ? serverPlayer : Minecraft.getInstance().player;
        }

        @Override
        public PacketFlow flow() {
            return flow;
        }

        @Override
        public Connection connection() {
            return connection;
        }

        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            // The task runs at once on the calling thread, unlike NeoForge, which hands it to the
            // game thread's executor to run later.
            try {
                task.run();
                return CompletableFuture.completedFuture(null);
            } catch (Throwable t) {
                LOGGER.error("Failed to process a synchronized task of a payload", t);
                return CompletableFuture.failedFuture(t);
            }
        }

        @Override
        public void reply(CustomPacketPayload payload) {
            if (flow == PacketFlow.SERVERBOUND) sendToPlayer(serverPlayer, payload);
            else sendToServer(payload);
        }

        @Override
        public void disconnect(Component reason) {
            connection.disconnect(reason);
        }
    }
}

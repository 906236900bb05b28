// Stand-in for NeoForge's NetworkRegistry: only the members this project calls.
package net.neoforged.neoforge.network.registration;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handlers.ClientPayloadHandler;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.payload.AdvancedOpenScreenPayload;

/** The registered payload types (NeoForge's own and the mods'), by id: codec, handler, version and allowed directions. */
public final class NetworkRegistry {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new ConcurrentHashMap<>();

    static {
        // NeoForge's own payloads.
        register(AdvancedOpenScreenPayload.TYPE, AdvancedOpenScreenPayload.STREAM_CODEC, ClientPayloadHandler::handle, "1", PacketFlow.CLIENTBOUND);
    }

    private NetworkRegistry() {
    }

    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
                                                               StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                               IPayloadHandler<T> handler, String version, Set<PacketFlow> flows) {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                         IPayloadHandler<T> handler, String version, PacketFlow first, PacketFlow... rest) {
        // Registering the same id again silently replaces the first entry here, while NeoForge
        // rejects duplicate payload ids.
        PAYLOADS.put(type.id(), new Registration<>(type, codec, handler, version, EnumSet.of(first, rest)));
    }

    /** The registration for a payload id travelling in the given direction, or null. */
    public static Registration<?> find(ResourceLocation id, PacketFlow flow) {
        Registration<?> r = PAYLOADS.get(id);
        return r != null && r.flows().contains(flow) ? r : null;
    }
}

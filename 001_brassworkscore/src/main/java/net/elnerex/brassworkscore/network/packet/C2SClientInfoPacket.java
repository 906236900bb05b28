/*
 * Record payload that carries a client's mod id list, a string-to-string map of resource packs and
 * one hash string. Its codec writes those three fields and reads them back in that same order.
 */
package net.elnerex.brassworkscore.network.packet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record C2SClientInfoPacket(List<String> modIds, Map<String, String> resourcePacks, String modFileHash)
        implements CustomPacketPayload {

    /**
     * PacketHandler registers its handler under this type, and type() returns it, so both refer to
     * the same brassworkscore:client_info_packet id.
     */
    public static final Type<C2SClientInfoPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("brassworkscore", "client_info_packet"));

    /**
     * Each codec and getter pair must follow the constructor's parameter order. Decoding always
     * gives a HashMap for resourcePacks, whatever map type was sent.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2SClientInfoPacket> STREAM_CODEC = StreamCodec.composite(
            // List<String>
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()),
            C2SClientInfoPacket::modIds,

            // Map<String, String> -> "resourcePacks"
            ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.STRING_UTF8),
            C2SClientInfoPacket::resourcePacks,

            // String
            ByteBufCodecs.STRING_UTF8,
            C2SClientInfoPacket::modFileHash,

            // Constructor reference
            C2SClientInfoPacket::new
    );



    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

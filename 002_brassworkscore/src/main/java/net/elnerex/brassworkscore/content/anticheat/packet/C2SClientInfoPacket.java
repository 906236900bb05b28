/*
 * Declares a custom network payload holding a list of strings, a string-to-string map and one
 * string, along with its type id and stream codec. The codec writes the components in declaration
 * order, list then map then string, and reads them back in that order into the canonical
 * constructor.
 */
package net.elnerex.brassworkscore.content.anticheat.packet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.elnerex.brassworkscore.Brassworkscore;

/**
 * Sent by the client.
 * Contains the IDs of the loaded mods, the resource packs
 * and a hash of the mod file.
 */
public record C2SClientInfoPacket(List<String> modIds, Map<String, String> resourcePacks, String modFileHash) implements CustomPacketPayload {

    /**
     * The id is built from the mod's namespace plus "client_info_packet"; sender and receiver must
     * agree on it.
     */
    public static final CustomPacketPayload.Type<C2SClientInfoPacket> TYPE = 
            new CustomPacketPayload.Type<>(Brassworkscore.asResource("client_info_packet"));

    /**
     * On decode the map is rebuilt as a new HashMap, so the sender's entry order is not kept.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2SClientInfoPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()),
            C2SClientInfoPacket::modIds,
            ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.STRING_UTF8),
            C2SClientInfoPacket::resourcePacks,
            ByteBufCodecs.STRING_UTF8,
            C2SClientInfoPacket::modFileHash,
            C2SClientInfoPacket::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

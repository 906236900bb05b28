// Stand-in for Minecraft's UUIDUtil: only the members this project calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * Unlike vanilla, CODEC does not require exactly four ints: fewer throw, and extra ones are
 * ignored.
 */
public class UUIDUtil {
    /** As four ints, most significant first. */
    public static final Codec<UUID> CODEC = Codec.INT.listOf().xmap(
            a -> new UUID((long) a.get(0) << 32 | (a.get(1) & 0xFFFFFFFFL), (long) a.get(2) << 32 | (a.get(3) & 0xFFFFFFFFL)),
            u -> List.of((int) (u.getMostSignificantBits() >> 32), (int) u.getMostSignificantBits(),
                    (int) (u.getLeastSignificantBits() >> 32), (int) u.getLeastSignificantBits()));
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of(
            (buf, uuid) -> {
                buf.writeLong(uuid.getMostSignificantBits());
                buf.writeLong(uuid.getLeastSignificantBits());
            },
            buf -> new UUID(buf.readLong(), buf.readLong()));

    /** The UUID an offline-mode server gives a player name. */
    public static UUID createOfflinePlayerUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}

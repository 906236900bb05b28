/*
 * One ranked leaderboard row with the player, a formatted value for display and the raw value used
 * for sorting, plus a codec for sending rows over the network.
 */
package net.elnerex.brassworkscore.content.leaderboard;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record LeaderboardEntry(UUID uuid, String playerName, String displayValue, long rawValue) {

    /**
     * Fields are written in the order uuid, name, display text, raw value. The raw value is sent
     * as a variable-length long, so small values take fewer bytes.
     */
    public static final StreamCodec<ByteBuf, LeaderboardEntry> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, LeaderboardEntry::uuid,
            ByteBufCodecs.STRING_UTF8, LeaderboardEntry::playerName,
            ByteBufCodecs.STRING_UTF8, LeaderboardEntry::displayValue,
            ByteBufCodecs.VAR_LONG, LeaderboardEntry::rawValue,
            LeaderboardEntry::new
    );

    public static LeaderboardEntry createLoading(int rank) {
        // The rank argument does not change the result. Every call returns an equal placeholder
        // that uses the same UUID derived from the text "loading".
        return new LeaderboardEntry(UUIDUtil.createOfflinePlayerUUID("loading"), "Loading...", "...", 0);
    }
}

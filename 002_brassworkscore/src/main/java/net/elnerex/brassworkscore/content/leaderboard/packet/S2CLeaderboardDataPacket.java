/*
 * Server reply carrying a slice of one leaderboard: the index of its first entry, the board's
 * total size, the receiving player's rank, the entries and the server's last refresh time. Its
 * handler passes the packet to ClientLeaderboardManager on the client's main thread.
 */
package net.elnerex.brassworkscore.content.leaderboard.packet;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardEntry;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardType;
import net.elnerex.brassworkscore.content.leaderboard.ui.ClientLeaderboardManager;

public record S2CLeaderboardDataPacket(LeaderboardType leaderboardType, int startRank, int totalEntries, int localPlayerRank, List<LeaderboardEntry> entries, long lastRefreshTime) implements CustomPacketPayload {
	public static final Type<S2CLeaderboardDataPacket> TYPE = new Type<>(Brassworkscore.asResource("leaderboard_data"));

	private static final StreamCodec<ByteBuf, LeaderboardType> TYPE_CODEC = ByteBufCodecs.idMapper(i -> LeaderboardType.values()[i], Enum::ordinal);

	/**
	 * Fields are written and read in this order. The entry list uses LeaderboardEntry's own codec
	 * wrapped as a list, and the refresh time is a variable-length long.
	 */
	public static final StreamCodec<ByteBuf, S2CLeaderboardDataPacket> STREAM_CODEC = StreamCodec.composite(
			TYPE_CODEC,
			S2CLeaderboardDataPacket::leaderboardType,
			ByteBufCodecs.VAR_INT,
			S2CLeaderboardDataPacket::startRank,
			ByteBufCodecs.VAR_INT,
			S2CLeaderboardDataPacket::totalEntries,
			ByteBufCodecs.VAR_INT,
			S2CLeaderboardDataPacket::localPlayerRank,
			LeaderboardEntry.STREAM_CODEC.apply(ByteBufCodecs.list()),
			S2CLeaderboardDataPacket::entries,
			ByteBufCodecs.VAR_LONG,
			S2CLeaderboardDataPacket::lastRefreshTime,
			S2CLeaderboardDataPacket::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(S2CLeaderboardDataPacket packet, IPayloadContext context) {
		// enqueueWork moves the update off the network thread, so the cache change and any screen
		// callback run on the main thread.
		context.enqueueWork(() -> ClientLeaderboardManager.onPacketReceived(packet));
	}
}

/*
 * Client request for one page of a leaderboard, given as a zero-based start index and a number of
 * entries. On the server thread the handler clamps the range to the board's size and collects the
 * entries, the requester's rank and the last refresh time. It then replies with an
 * S2CLeaderboardDataPacket.
 */
package net.elnerex.brassworkscore.content.leaderboard.packet;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardEntry;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardManager;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardType;
import net.elnerex.brassworkscore.foundation.PacketHandler;

public record C2SRequestLeaderboardPacket(LeaderboardType leaderboardType, int start, int amount) implements CustomPacketPayload {
	public static final Type<C2SRequestLeaderboardPacket> TYPE = new Type<>(Brassworkscore.asResource("request_leaderboard"));

	/**
	 * Writes the leaderboard type as its enum ordinal and reads it back by indexing values(), so
	 * both sides need the same enum order.
	 */
	private static final StreamCodec<ByteBuf, LeaderboardType> TYPE_CODEC = ByteBufCodecs.idMapper(i -> LeaderboardType.values()[i], Enum::ordinal);

	public static final StreamCodec<ByteBuf, C2SRequestLeaderboardPacket> STREAM_CODEC = StreamCodec.composite(
			TYPE_CODEC,
			C2SRequestLeaderboardPacket::leaderboardType,
			ByteBufCodecs.VAR_INT,
			C2SRequestLeaderboardPacket::start,
			ByteBufCodecs.VAR_INT,
			C2SRequestLeaderboardPacket::amount,
			C2SRequestLeaderboardPacket::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(C2SRequestLeaderboardPacket packet, IPayloadContext context) {
		context.enqueueWork(() -> {
			Player player = context.player();
			if (player instanceof ServerPlayer serverPlayer) {
				int totalCount = LeaderboardManager.getCount(packet.leaderboardType);
				int start = Math.max(0, packet.start);
				// Computed in long so a large start plus amount cannot wrap; amount 0 gives an end
				// of start minus one and thus no entries.
				long requestedEnd = (long) start + Math.max(0, packet.amount) - 1L;
				// Example: with 30 entries, start 25 and amount 25 give requestedEnd 49 and end
				// 29, so five entries; start 40 gives end 29, below start, and an empty list.
				int end = (int) Math.min(requestedEnd, totalCount - 1L);
				List<LeaderboardEntry> entries = end >= start
						? LeaderboardManager.getRange(packet.leaderboardType, start, end)
						: List.of();
				int playerRank = LeaderboardManager.getPlayerRank(packet.leaderboardType, serverPlayer.getUUID());

				long refreshTime = LeaderboardManager.lastRefreshTime;

				PacketHandler.sendToPlayer(serverPlayer, new S2CLeaderboardDataPacket(packet.leaderboardType, start, totalCount, playerRank, entries, refreshTime));
			}
		});
	}
}

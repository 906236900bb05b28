/*
 * Client-side store of leaderboard pages, filled lazily from the server. ensureRangeLoaded only
 * marks missing indices in a per-type bit set. tick turns those marks into
 * C2SRequestLeaderboardPacket requests, merging nearby indices, and records when each index was
 * requested. onPacketReceived writes each reply into the cache, pads unknown rows up to the
 * board's total, clears the in-flight marks and fires the update callback.
 */
package net.elnerex.brassworkscore.content.leaderboard.ui;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.UUIDUtil;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardEntry;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardType;
import net.elnerex.brassworkscore.content.leaderboard.packet.C2SRequestLeaderboardPacket;
import net.elnerex.brassworkscore.content.leaderboard.packet.S2CLeaderboardDataPacket;
import net.elnerex.brassworkscore.foundation.PacketHandler;

public class ClientLeaderboardManager {
	private static final Map<LeaderboardType, CategoryCache> CACHE = new ConcurrentHashMap<>();
	/**
	 * Indices wanted but not yet requested, per type; emptied on each tick.
	 */
	private static final Map<LeaderboardType, BitSet> PENDING_BATCH = new ConcurrentHashMap<>();
	/**
	 * Index to send time in milliseconds for requests awaiting a reply. Entries older than
	 * REQUEST_TIMEOUT_MS are dropped on the next tick so that index can be requested again.
	 */
	private static final Map<LeaderboardType, Map<Integer, Long>> ACTIVE_REQUESTS = new ConcurrentHashMap<>();

	private static final int MAX_MERGE_GAP = 20;
	private static final long REQUEST_TIMEOUT_MS = 5000;
	public static long lastRefreshTime = 0;

	private static boolean isRefreshing = false;
	private static long refreshStartTime = 0;
	private static Runnable onDataUpdatedCallback;

	public static void setCallback(Runnable callback) {
		onDataUpdatedCallback = callback;
	}

	public static void refreshAll() {
		// isRefreshing is cleared only by onPacketReceived, so further calls are ignored until a
		// reply arrives.
		if (isRefreshing) return;

		isRefreshing = true;
		refreshStartTime = System.currentTimeMillis();

		CACHE.clear();
		PENDING_BATCH.clear();
		ACTIVE_REQUESTS.clear();

		if (onDataUpdatedCallback != null) {
			onDataUpdatedCallback.run();
		}
	}

	public static void refreshCategory(LeaderboardType type) {
		CACHE.remove(type);
		PENDING_BATCH.remove(type);
		ACTIVE_REQUESTS.remove(type);

		// With the category's cache just removed, this creates an uninitialized cache and so
		// queues indices 0 through 24, whatever range is passed.
		ensureRangeLoaded(type, 0, 25);

		if (onDataUpdatedCallback != null) {
			onDataUpdatedCallback.run();
		}
	}

	public static void tick() {
		long now = System.currentTimeMillis();

		PENDING_BATCH.forEach((type, bitSet) -> {
			if (bitSet.isEmpty()) return;

			Map<Integer, Long> activeForType = ACTIVE_REQUESTS.computeIfAbsent(type, t -> new HashMap<>());
			activeForType.entrySet().removeIf(entry -> now - entry.getValue() > REQUEST_TIMEOUT_MS);

			List<Integer> sortedIndices = new ArrayList<>();
			for (int i = bitSet.nextSetBit(0); i >= 0; i = bitSet.nextSetBit(i + 1)) {
				if (!activeForType.containsKey(i)) {
					sortedIndices.add(i);
				}
			}

			if (!sortedIndices.isEmpty()) {
				processBatch(type, sortedIndices, activeForType, now);
			}

			// Indices skipped because they were already in flight are cleared as well; they come
			// back only if ensureRangeLoaded marks them again.
			bitSet.clear();
		});
	}

	private static void processBatch(LeaderboardType type, List<Integer> indices, Map<Integer, Long> activeOps, long now) {
		if(indices.isEmpty())
			return;

		int start = indices.get(0);
		int prev = start;

		for (int i = 1; i < indices.size(); i++) {
			int current = indices.get(i);
			// Gaps of up to 20 are folded into one request. Indices 0, 5 and 20 give one request
			// for 0 to 20 (amount 21), while 0, 1, 2, 30, 31 give 0 to 2 and 30 to 31.
			if (current - prev > MAX_MERGE_GAP) {
				sendRequest(type, start, prev, activeOps, now);
				start = current;
			}
			prev = current;
		}
		sendRequest(type, start, prev, activeOps, now);
	}

	private static void sendRequest(LeaderboardType type, int start, int end, Map<Integer, Long> activeOps, long now) {
		int amount = (end - start) + 1;
		PacketHandler.sendToServer(new C2SRequestLeaderboardPacket(type, start, amount));
		for (int i = start; i <= end; i++) {
			activeOps.put(i, now);
		}
	}

	public static List<LeaderboardEntry> getEntries(LeaderboardType type) {
		return CACHE.computeIfAbsent(type, t -> new CategoryCache()).entries;
	}

	public static int getLocalPlayerRank(LeaderboardType type) {
		return CACHE.computeIfAbsent(type, t -> new CategoryCache()).localPlayerRank;
	}

	public static void ensureRangeLoaded(LeaderboardType type, int start, int end) {
		CategoryCache cache = CACHE.computeIfAbsent(type, t -> new CategoryCache());

		// The first call for a type ignores the requested range and queues the first 25 rows,
		// since the board's size is not known yet.
		if (!cache.initialized) {
			BitSet batch = PENDING_BATCH.computeIfAbsent(type, t -> new BitSet());
			for (int i = 0; i < 25; i++) batch.set(i);
			cache.initialized = true;
			return;
		}

		if (cache.totalSize > 0 && end >= cache.totalSize) {
			end = cache.totalSize - 1;
		}

		if (start > end) return;

		BitSet batch = PENDING_BATCH.computeIfAbsent(type, t -> new BitSet());

		for (int i = start; i <= end; i++) {
			// Rows past the list end, null rows and loading placeholders are queued; rows already
			// received are not.
			if (i >= cache.entries.size() || cache.entries.get(i) == null || isPlaceholder(cache.entries.get(i))) {
				batch.set(i);
			}
		}
	}

	private static boolean isPlaceholder(LeaderboardEntry entry) {
		// Placeholders are recognised by the offline-player UUID built from the name "loading".
		return entry.uuid().toString().equals(UUIDUtil.createOfflinePlayerUUID("loading").toString());
	}

	public static void onPacketReceived(S2CLeaderboardDataPacket packet) {
		isRefreshing = false;
		CategoryCache cache = CACHE.computeIfAbsent(packet.leaderboardType(), t -> new CategoryCache());

		cache.totalSize = packet.totalEntries();
		cache.localPlayerRank = packet.localPlayerRank();
		cache.initialized = true;

		ClientLeaderboardManager.lastRefreshTime = packet.lastRefreshTime();

		// Pads the list so every position up to totalSize has a row; each placeholder is created
		// with its one-based position.
		while (cache.entries.size() < cache.totalSize) {
			cache.entries.add(LeaderboardEntry.createLoading(cache.entries.size() + 1));
		}

		List<LeaderboardEntry> newEntries = packet.entries();
		Map<Integer, Long> activeOps = ACTIVE_REQUESTS.get(packet.leaderboardType());

		for (int i = 0; i < newEntries.size(); i++) {
			int targetIndex = packet.startRank() + i;
			if (activeOps != null) activeOps.remove(targetIndex);

			if (targetIndex < cache.entries.size()) {
				cache.entries.set(targetIndex, newEntries.get(i));
			} else if (targetIndex == cache.entries.size()) {
				cache.entries.add(newEntries.get(i));
			}
		}

		if (onDataUpdatedCallback != null) {
			onDataUpdatedCallback.run();
		}
	}

	private static class CategoryCache {
		List<LeaderboardEntry> entries = new ArrayList<>();
		int totalSize = 0;
		int localPlayerRank = -1;
		boolean initialized = false;
	}
}

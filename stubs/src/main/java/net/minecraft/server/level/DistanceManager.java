// Stand-in for Minecraft's DistanceManager: only the members this project calls.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import net.minecraft.util.SortedArraySet;
import net.minecraft.world.level.ChunkPos;

/** The chunk tickets of a level, by chunk (ChunkPos.toLong()). */
public class DistanceManager {
    /** Ticket level of a chunk loaded as a full chunk; a region ticket of radius r has level FULL - r. */
    private static final int FULL_CHUNK_LEVEL = 33;
    /** At this level or below a chunk ticks its entities. */
    private static final int ENTITY_TICKING_LEVEL = 31;

    final Long2ObjectOpenHashMap<SortedArraySet<Ticket<?>>> tickets = new Long2ObjectOpenHashMap<>();

    /**
     * Tickets never expire here, even of a type with a timeout; Minecraft removes those in time.
     */
    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) {
        Ticket<T> ticket = new Ticket<>(type, FULL_CHUNK_LEVEL - distance, value);
        tickets.computeIfAbsent(pos.toLong(), k -> SortedArraySet.create(4)).add(ticket);
    }

    /** A chunk's level: the best of its tickets' levels, each growing by one per chunk of distance from its chunk. */
    public int getChunkLevel(ChunkPos pos) {
        int best = Integer.MAX_VALUE;
        for (var entry : tickets.long2ObjectEntrySet()) {
            int distance = Math.max(Math.abs(ChunkPos.getX(entry.getLongKey()) - pos.x), Math.abs(ChunkPos.getZ(entry.getLongKey()) - pos.z));
            for (Ticket<?> ticket : entry.getValue()) best = Math.min(best, ticket.getTicketLevel() + distance);
        }
        return best;
    }

    public boolean inEntityTickingRange(ChunkPos pos) {
        return getChunkLevel(pos) <= ENTITY_TICKING_LEVEL;
    }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) {
        Ticket<T> ticket = new Ticket<>(type, FULL_CHUNK_LEVEL - distance, value);
        SortedArraySet<Ticket<?>> set = tickets.get(pos.toLong());
        if (set == null) return;
        set.remove(ticket);
        if (set.isEmpty()) tickets.remove(pos.toLong());
    }
}

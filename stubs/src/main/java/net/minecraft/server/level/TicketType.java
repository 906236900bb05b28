// Stand-in for Minecraft's TicketType: only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

import java.util.Comparator;

/** The kind of a chunk ticket; its name is what toString() answers. */
public class TicketType<T> {
    public static final TicketType<ChunkPos> PLAYER = create("player", Comparator.comparingLong(ChunkPos::toLong));
    public static final TicketType<ChunkPos> FORCED = create("forced", Comparator.comparingLong(ChunkPos::toLong));
    /**
     * Vanilla orders portal keys with Vec3i's compareTo (y, then z, then x); comparing packed
     * longs here can give another order.
     */
    public static final TicketType<BlockPos> PORTAL = create("portal", Comparator.comparingLong(BlockPos::asLong), 300);
    public static final TicketType<ChunkPos> UNKNOWN = create("unknown", Comparator.comparingLong(ChunkPos::toLong), 1);

    private final String name;
    private final Comparator<T> comparator;
    private final long timeout;

    private TicketType(String name, Comparator<T> comparator, long timeout) {
        this.name = name;
        this.comparator = comparator;
        this.timeout = timeout;
    }

    public static <T> TicketType<T> create(String name, Comparator<T> comparator) {
        return new TicketType<>(name, comparator, 0L);
    }

    public static <T> TicketType<T> create(String name, Comparator<T> comparator, int lifespan) {
        return new TicketType<>(name, comparator, lifespan);
    }

    public Comparator<T> getComparator() { return comparator; }
    public long timeout() { return timeout; }

    @Override
    public String toString() { return name; }
}

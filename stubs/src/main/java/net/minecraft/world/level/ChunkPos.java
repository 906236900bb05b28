// Stand-in for Minecraft's ChunkPos: only the members this project calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** A chunk's x and z (blocks divided by 16). */
public class ChunkPos {
    public static final ChunkPos ZERO = new ChunkPos(0, 0);

    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public ChunkPos(long packed) {
        this((int) packed, (int) (packed >> 32));
    }

    public static long asLong(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    public static int getX(long packed) {
        return (int) packed;
    }

    public static int getZ(long packed) {
        return (int) (packed >> 32);
    }

    public long toLong() {
        return asLong(x, z);
    }

    public int getMinBlockX() { return x << 4; }
    public int getMinBlockZ() { return z << 4; }
    public int getMaxBlockX() { return (x << 4) + 15; }
    public int getMaxBlockZ() { return (z << 4) + 15; }
    public int getMiddleBlockX() { return (x << 4) + 7; }
    public int getMiddleBlockZ() { return (z << 4) + 7; }
    public int getRegionLocalX() { return x & 31; }
    public int getRegionLocalZ() { return z & 31; }

    public BlockPos getWorldPosition() {
        return new BlockPos(getMinBlockX(), 0, getMinBlockZ());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos c && c.x == x && c.z == z;
    }

    @Override
    public int hashCode() {
        // Minecraft mixes x and z with its own formula, so hash values, and the order of
        // hash-based collections, differ from this stub.
        return Long.hashCode(toLong());
    }

    @Override
    public String toString() {
        return "[" + x + ", " + z + "]";
    }
}

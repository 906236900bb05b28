// Stand-in for Minecraft's BlockPos: only the members this project calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/** A block position; immutable (MutableBlockPos is the changeable one). */
public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /** As a list [x, y, z]. */
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().xmap(
            xyz -> new BlockPos(xyz.get(0), xyz.get(1), xyz.get(2)),
            pos -> List.of(pos.getX(), pos.getY(), pos.getZ()));
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(FriendlyByteBuf::writeBlockPos, FriendlyByteBuf::readBlockPos);

    private static final int PACKED_XZ = 26;
    private static final int PACKED_Y = 12;
    private static final long MASK_XZ = (1L << PACKED_XZ) - 1;
    private static final long MASK_Y = (1L << PACKED_Y) - 1;
    private static final int Z_OFFSET = PACKED_Y;
    private static final int X_OFFSET = PACKED_Y + PACKED_XZ;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i v) {
        this(v.getX(), v.getY(), v.getZ());
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(Position position) {
        return containing(position.x(), position.y(), position.z());
    }

    /** x 26 bits, z 26 bits, y 12 bits, as Minecraft packs them. */
    public static long asLong(int x, int y, int z) {
        return ((long) x & MASK_XZ) << X_OFFSET | ((long) y & MASK_Y) | ((long) z & MASK_XZ) << Z_OFFSET;
    }

    public static BlockPos of(long packed) {
        int x = (int) (packed << (64 - X_OFFSET - PACKED_XZ) >> (64 - PACKED_XZ));
        int y = (int) (packed << (64 - PACKED_Y) >> (64 - PACKED_Y));
        int z = (int) (packed << (64 - Z_OFFSET - PACKED_XZ) >> (64 - PACKED_XZ));
        return new BlockPos(x, y, z);
    }

    public long asLong() {
        return asLong(getX(), getY(), getZ());
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos offset(Vec3i v) {
        return offset(v.getX(), v.getY(), v.getZ());
    }

    public BlockPos subtract(Vec3i v) {
        return offset(-v.getX(), -v.getY(), -v.getZ());
    }

    public BlockPos above() { return relative(Direction.UP); }

    public BlockPos below() { return relative(Direction.DOWN); }

    public BlockPos relative(Direction direction) {
        return relative(direction, 1);
    }

    public BlockPos relative(Direction direction, int n) {
        return offset(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
    }

    public BlockPos immutable() {
        return this;
    }

    public MutableBlockPos mutable() {
        return new MutableBlockPos(getX(), getY(), getZ());
    }

    /** Every position of the box between the two corners (inclusive), as new immutable positions. */
    public static Stream<BlockPos> betweenClosedStream(BlockPos a, BlockPos b) {
        // Each element is a new immutable position, with z changing fastest and x slowest, while
        // Minecraft's stream reuses one mutable position that callers must copy with immutable(),
        // and changes x fastest, then y, then z.
        int minX = Math.min(a.getX(), b.getX()), maxX = Math.max(a.getX(), b.getX());
        int minY = Math.min(a.getY(), b.getY()), maxY = Math.max(a.getY(), b.getY());
        int minZ = Math.min(a.getZ(), b.getZ()), maxZ = Math.max(a.getZ(), b.getZ());
        return IntStream.rangeClosed(minX, maxX).boxed().flatMap(x ->
                IntStream.rangeClosed(minY, maxY).boxed().flatMap(y ->
                        IntStream.rangeClosed(minZ, maxZ).mapToObj(z -> new BlockPos(x, y, z))));
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos set(int x, int y, int z) {
            setX(x);
            setY(y);
            setZ(z);
            return this;
        }

        public MutableBlockPos set(Vec3i v) {
            return set(v.getX(), v.getY(), v.getZ());
        }

        @Override
        public BlockPos offset(int dx, int dy, int dz) {
            return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(this);
        }
    }
}

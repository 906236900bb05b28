// Stand-in for Minecraft's BlockGetter: only the members this project calls.
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Something blocks can be read from. */
public interface BlockGetter {
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    @SuppressWarnings("unchecked")
    default <T extends BlockEntity> Optional<T> getBlockEntity(BlockPos pos, BlockEntityType<T> type) {
        BlockEntity be = getBlockEntity(pos);
        return be != null && be.getType() == type ? Optional.of((T) be) : Optional.empty();
    }

    /**
     * The build limits are fixed here for every level, whereas Minecraft takes them from the
     * dimension type.
     */
    default int getMinBuildHeight() {
        return -64;
    }

    default int getHeight() {
        return 384;
    }

    default int getMaxBuildHeight() {
        return getMinBuildHeight() + getHeight();
    }

    default boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }

    /** Walks the ray in small steps and answers the first block whose shape it enters. */
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.subtract(from);
        double length = delta.length();
        if (length < 1.0E-7) return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z));
        // Sampling every 0.05 blocks gives a hit point up to 0.05 past the surface and can miss
        // thinner shapes, whereas Minecraft clips each shape exactly.
        int steps = (int) Math.ceil(length / 0.05);
        Vec3 previous = from;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(delta.scale(Math.min(1.0, (double) i / steps)));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            BlockState state = getBlockState(pos);
            // The context's fluid mode is never read, so fluids never stop the ray here, unlike
            // Minecraft.
            VoxelShape shape = context.getBlockShape(state, this, pos);
            for (AABB box : shape.toAabbs()) {
                if (box.move(pos).contains(point)) {
                    return new BlockHitResult(point, faceEntered(previous, pos), pos, i == 0);
                }
            }
            previous = point;
        }
        Vec3 d = delta.normalize();
        return BlockHitResult.miss(to, nearest(-d.x, -d.y, -d.z), BlockPos.containing(to.x, to.y, to.z));
    }

    private static Direction faceEntered(Vec3 previous, BlockPos pos) {
        double dx = previous.x - (pos.getX() + 0.5);
        double dy = previous.y - (pos.getY() + 0.5);
        double dz = previous.z - (pos.getZ() + 0.5);
        return nearest(dx, dy, dz);
    }

    private static Direction nearest(double dx, double dy, double dz) {
        double ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
        if (ax >= ay && ax >= az) return dx > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return dy > 0 ? Direction.UP : Direction.DOWN;
        return dz > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}

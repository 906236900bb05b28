// Stand-in for Minecraft's LevelReader: only the members this project calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** A level that can be read: blocks, heights and loaded chunks. */
public interface LevelReader extends BlockGetter {
    boolean hasChunk(int chunkX, int chunkZ);

    boolean isClientSide();

    default boolean hasChunkAt(BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    default boolean isLoaded(BlockPos pos) {
        return hasChunkAt(pos);
    }

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    /** The y just above the highest block of the column that counts for the heightmap type. */
    default int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            BlockState state = getBlockState(new BlockPos(x, y, z));
            if (type.isOpaque().test(state)) return y + 1;
        }
        return getMinBuildHeight();
    }

    default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }
}

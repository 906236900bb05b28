// Stand-in for Minecraft's Heightmap: only the members this project calls.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

/** The highest blocks of each column, by what counts as a block. */
public class Heightmap {
    public enum Types {
        WORLD_SURFACE(state -> !state.isAir()),
        OCEAN_FLOOR(state -> !state.isAir() && state.getFluidState().isEmpty() && state.getBlock().properties().hasCollision()),
        MOTION_BLOCKING(state -> state.getBlock().properties().hasCollision() || !state.getFluidState().isEmpty()),
        /**
         * This is the same test as MOTION_BLOCKING, while Minecraft's also excludes leaves.
         */
        MOTION_BLOCKING_NO_LEAVES(state -> state.getBlock().properties().hasCollision() || !state.getFluidState().isEmpty());

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        public Predicate<BlockState> isOpaque() {
            return isOpaque;
        }
    }
}

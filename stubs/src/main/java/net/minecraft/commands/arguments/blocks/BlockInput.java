// Stand-in for Minecraft's BlockInput: only the members this project calls.
package net.minecraft.commands.arguments.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/** The block a command named; matches a position holding that block. */
public class BlockInput {
    private final BlockState state;

    public BlockInput(BlockState state) {
        this.state = state;
    }

    public BlockState getState() {
        return state;
    }

    public boolean test(ServerLevel level, BlockPos pos) {
        // Minecraft also compares the given properties and NBT.
        return level.getBlockState(pos).is(state.getBlock());
    }
}

package net.elnerex.brassworkscore.content.christmas.blazeSanta;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.elnerex.brassworkscore.foundation.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * The Christmas blaze: a decorative block whose block entity turns the blaze head towards the
 * nearest player.
 */
public class BlazeSantaBlock extends Block implements EntityBlock {

    public BlazeSantaBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return ModBlockEntities.BLAZE_SANTA.create(pos, state);
    }

    /**
     * The head turn is only drawn, so only the client ticks.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The server gets no ticker, so the server-side entity never turns its head and nothing
        // about it has to be synced.
        if (!level.isClientSide) return null;
        return (tickLevel, pos, tickState, be) -> {
            // The type check skips any other block entity found at this position.
            if (be instanceof BlazeSantaBlockEntity santa) santa.tick();
        };
    }
}

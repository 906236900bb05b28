// Stand-in for Create Deco's CatwalkRailingBlock: only the members this project calls.
package com.github.talrey.createdeco.blocks;

import com.simibubi.create.content.equipment.wrench.IWrenchable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A catwalk railing with a fence on any of its four sides; wrenching a side while sneaking removes it. */
public class CatwalkRailingBlock extends Block implements IWrenchable {
    public static final BooleanProperty NORTH_FENCE = BooleanProperty.create("north_fence");
    public static final BooleanProperty SOUTH_FENCE = BooleanProperty.create("south_fence");
    public static final BooleanProperty EAST_FENCE = BooleanProperty.create("east_fence");
    public static final BooleanProperty WEST_FENCE = BooleanProperty.create("west_fence");

    public CatwalkRailingBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(NORTH_FENCE, SOUTH_FENCE, EAST_FENCE, WEST_FENCE, BlockStateProperties.WATERLOGGED);
    }

    /** True when no side has a fence left. */
    public boolean isEmpty(BlockState state) {
        return !state.getValue(NORTH_FENCE) && !state.getValue(SOUTH_FENCE) && !state.getValue(EAST_FENCE) && !state.getValue(WEST_FENCE);
    }

    /** Removes the whole railing (the item goes to a survival player) and plays the remove sound. */
    @Override
    public InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        if (level.isClientSide) return InteractionResult.SUCCESS;
        level.removeBlock(pos, false);
        playRemoveSound(level, pos);
        if (player != null && !player.isCreative())
            player.getInventory().placeItemBackInInventory(new ItemStack(this));
        return InteractionResult.SUCCESS;
    }
}

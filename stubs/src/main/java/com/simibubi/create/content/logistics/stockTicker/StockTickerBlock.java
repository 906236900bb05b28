// Stand-in for Create's StockTickerBlock: only the members this project calls.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.AllItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The stock ticker: checking out a shopping list happens here. */
public class StockTickerBlock extends Block {
    public StockTickerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (!AllItems.SHOPPING_LIST.isIn(stack))
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide)
            StockTickerInteractionHandler.interactWithShop(player, level, pos, stack);
        return ItemInteractionResult.SUCCESS;
    }
}

// Stand-in for Create: Additional Logistics' CashRegisterBlock: only the members this project calls.
package dev.khloeleclair.create.additionallogistics.common.content.logistics.cashRegister;

import com.simibubi.create.AllItems;

import dev.khloeleclair.create.additionallogistics.common.utilities.CurrencyUtilities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A cash register: checking out a shopping list here pays in coins. */
public class CashRegisterBlock extends Block {
    public CashRegisterBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (!AllItems.SHOPPING_LIST.isIn(stack))
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide)
            CurrencyUtilities.interactWithShop(player, level, pos, stack);
        return ItemInteractionResult.SUCCESS;
    }
}

/*
 * Hooks the start of the stock ticker's item-use handling. When the player's main hand holds a
 * shopping list, it ends the call with a successful result, so none of the block's own item-use
 * logic runs.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.AllItems;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StockTickerBlock.class, remap = false)
public class StockTickerBlockMixin {

    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void preventRewardAndUiExploit(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult, CallbackInfoReturnable<ItemInteractionResult> cir) {
        // Checks the main hand whatever hand or stack triggered this call, so an off-hand use
        // while a list sits in the main hand is also cut short.
        if (AllItems.SHOPPING_LIST.isIn(player.getMainHandItem())) {

            cir.setReturnValue(ItemInteractionResult.SUCCESS);
        }
    }
}

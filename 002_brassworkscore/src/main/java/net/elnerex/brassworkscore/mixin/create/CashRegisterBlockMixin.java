/*
 * Short-circuits item use on the additional-logistics cash register while the player's main hand
 * holds Create's shopping list. The head injection sets SUCCESS as the result, so the block's own
 * useItemOn body never runs in that case.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.AllItems;

import dev.khloeleclair.create.additionallogistics.common.content.logistics.cashRegister.CashRegisterBlock;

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

@Mixin(value = CashRegisterBlock.class, remap = false)
public class CashRegisterBlockMixin {

    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void preventCashRegisterUiExploit(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult, CallbackInfoReturnable<ItemInteractionResult> cir) {
        // The main hand is checked rather than the stack argument. A shopping list in the main
        // hand therefore blocks the interaction even when the off hand is the one being used.
        if (AllItems.SHOPPING_LIST.isIn(player.getMainHandItem())) {
            cir.setReturnValue(ItemInteractionResult.SUCCESS);
        }
    }

}

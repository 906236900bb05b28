/*
 * Patches the createdeco catwalk railing, and applies only when that mod is present. The
 * constructor hook makes a freshly registered railing default to a single north-side rail that is
 * not waterlogged. The block counts as empty only when none of its four side flags is set.
 * Sneak-wrenching takes one of two paths. With exactly one side left, the whole block goes through
 * the interface's default wrench handling. With more sides, the original method runs until its
 * remove sound, then the hook gives the block item to a survival player and ends the method with
 * SUCCESS. Every path counts sides through createdeco$getSideCount.
 */
package net.elnerex.brassworkscore.mixin.createdeco;

import com.github.talrey.createdeco.blocks.CatwalkRailingBlock;
import com.simibubi.create.content.equipment.wrench.IWrenchable;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Restriction(require = @Condition("createdeco"))
@Mixin(CatwalkRailingBlock.class)
public abstract class CatwalkRailingBlockMixin extends Block implements IWrenchable {

    /**
     * Java requires this because the class extends Block, which has no no-argument constructor.
     */
    public CatwalkRailingBlockMixin(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Runs at TAIL, after the target's constructor has finished, so this default state replaces
     * whatever that constructor registered.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void createdeco$setDefaultState(BlockBehaviour.Properties props, CallbackInfo ci) {
        registerDefaultState(this.defaultBlockState()
                .setValue(CatwalkRailingBlock.NORTH_FENCE, true)
                .setValue(CatwalkRailingBlock.SOUTH_FENCE, false)
                .setValue(CatwalkRailingBlock.EAST_FENCE, false)
                .setValue(CatwalkRailingBlock.WEST_FENCE, false)
                .setValue(BlockStateProperties.WATERLOGGED, false));
    }

    /**
     * Cancels the original isEmpty and answers from the side count. North true with the rest false
     * gives 1, so the result is false; all four false gives 0, so the result is true.
     */
    @Inject(method = "isEmpty", at = @At("HEAD"), cancellable = true)
    private void createdeco$isEmpty(BlockState state, CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(createdeco$getSideCount(state) == 0);
    }

    /**
     * Only a single remaining side takes this route, through IWrenchable's default rather than the
     * railing's own per-side logic. With two or more sides the hook does nothing and the original
     * method runs.
     */
    @Inject(method = "onSneakWrenched", at = @At("HEAD"), cancellable = true)
    private void createdeco$handleSingleSidedWrench(BlockState state, UseOnContext context, CallbackInfoReturnable<InteractionResult> cir) {
        if (createdeco$getSideCount(state) == 1) {
            cir.setReturnValue(IWrenchable.super.onSneakWrenched(state, context));
        }
    }

    /**
     * Runs right after the original calls playRemoveSound and then cancels, so nothing after that
     * call in the original executes. A null player or a creative (instabuild) player gets no item.
     * placeItemBackInInventory drops the stack in the world if the inventory is full.
     */
    @Inject(method = "onSneakWrenched", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/equipment/wrench/IWrenchable;playRemoveSound(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)V", shift = At.Shift.AFTER), cancellable = true)
    private void createdeco$safeItemDrop(BlockState state, UseOnContext context, CallbackInfoReturnable<InteractionResult> cir) {
        Player player = context.getPlayer();
        if (player != null && !player.getAbilities().instabuild) {
            player.getInventory().placeItemBackInInventory(new ItemStack(state.getBlock().asItem()));
        }
        cir.setReturnValue(InteractionResult.SUCCESS);
    }

    /**
     * Adds one for each of the four side flags that is true, so the result ranges from 0 to 4. It
     * is public and shared by the isEmpty and wrench hooks above.
     */
    @Unique
    public int createdeco$getSideCount(BlockState state) {
        int c = 0;
        if (state.getValue(CatwalkRailingBlock.NORTH_FENCE)) c++;
        if (state.getValue(CatwalkRailingBlock.SOUTH_FENCE)) c++;
        if (state.getValue(CatwalkRailingBlock.WEST_FENCE)) c++;
        if (state.getValue(CatwalkRailingBlock.EAST_FENCE)) c++;
        return c;
    }
}

/*
 * On each server tick, a wall sign copies its text into the block it hangs on. For a brass
 * depositor, the digits on the sign become the price in spurs. For a package frogport, the trimmed
 * text becomes its address filter. The front side is read before the back, and the first side that
 * yields a usable value decides. The target is written, and notifyUpdate called, only when the
 * value actually differs. remap=false, so the target method is named by its full descriptor.
 */
package net.elnerex.brassworkscore.mixin.feature;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.logistics.packagePort.PackagePortBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.content.backend.behaviours.SliderStylePriceBehaviour;
import dev.ithundxr.createnumismatics.content.depositor.BrassDepositorBlock;

import net.createmod.catnip.data.Iterate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SignBlockEntity.class, remap = false)
public abstract class SignBlockEntityMixin {

    @Inject(method = "tick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/entity/SignBlockEntity;)V", at = @At("HEAD"))
    private static void onTick(Level level, BlockPos pos, BlockState state, SignBlockEntity sign, CallbackInfo ci) {
        // Returns on the client so that only the server changes block entities.
        if (level.isClientSide()) return;

        if (state.getBlock() instanceof WallSignBlock) {
            // The supporting block is behind the sign, opposite its facing; a sign facing north
            // hangs on the block to its south.
            BlockPos targetPos = pos.relative(state.getValue(WallSignBlock.FACING).getOpposite());
            BlockState targetState = level.getBlockState(targetPos);

            if (targetState.getBlock() instanceof BrassDepositorBlock) {
                // Iterate.trueAndFalse yields true and then false, so the front text is read
                // before the back.
                for (boolean front : Iterate.trueAndFalse) {
                    var text = sign.getText(front);
                    StringBuilder priceString = new StringBuilder();
                    // The lines are joined with no separator.
                    for (var component : text.getMessages(false)) {
                        priceString.append(component.getString());
                    }
                    // Non-digits are stripped. For example, the lines "Price:" and "12 spurs" give
                    // "12", while "1" and "5" on separate lines give "15".
                    String rawText = priceString.toString().replaceAll("[^0-9]", "");
                    if (!rawText.isEmpty()) {
                        // Too many digits for an int, such as "99999999999", throw
                        // NumberFormatException. That side is skipped and the next side is tried.
                        try {
                            int spurPrice = Integer.parseInt(rawText);
                            var priceBehaviour = BlockEntityBehaviour.get(level, targetPos, SliderStylePriceBehaviour.TYPE);
                            if (priceBehaviour != null) {
                                // Writing only on a change avoids resending the same price every
                                // tick.
                                if (priceBehaviour.getTotalPrice() != spurPrice) {
                                    priceBehaviour.setPrice(Coin.SPUR, spurPrice);
                                    BlockEntity be = level.getBlockEntity(targetPos);
                                    if (be instanceof SmartBlockEntity smartBE) {
                                        smartBE.notifyUpdate();
                                    }
                                }
                            }
                            return; // Stop after the first side that holds a price
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            } else if (targetState.is(AllBlocks.PACKAGE_FROGPORT.get())) {
                var be = level.getBlockEntity(targetPos);
                // A missing block entity, or one of another type, ends the tick's work here.
                if (!(be instanceof PackagePortBlockEntity frogportBE)) return;

                for (boolean front : Iterate.trueAndFalse) {
                    var text = sign.getText(front);
                    StringBuilder addressString = new StringBuilder();
                    for (var component : text.getMessages(false)) {
                        addressString.append(component.getString());
                    }
                    // Lines are joined with no separator before outer whitespace is trimmed, so
                    // "Main" and "Depot" become "MainDepot".
                    String rawText = addressString.toString().trim();
                    if (!rawText.isEmpty()) {
                        if (!frogportBE.addressFilter.equals(rawText)) {
                            frogportBE.addressFilter = rawText;
                            frogportBE.notifyUpdate();
                        }
                        // Only the first non-blank side is used, so front text wins over back
                        // text.
                        return; // Bail
                    }
                }
            }
        }
    }
}

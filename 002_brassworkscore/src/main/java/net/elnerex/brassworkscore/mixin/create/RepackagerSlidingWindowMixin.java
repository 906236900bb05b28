/*
 * Rotates the slots that Create's repackager reads from a target inventory. Each extract call
 * inside attemptToRepackage is redirected to the slot offset by scanOffset, wrapping around the
 * slot count. When the method returns, the offset advances by 64 and is reduced modulo the
 * inventory size. The rest of the original loop runs unchanged; only the slot numbers it extracts
 * from are shifted.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.content.logistics.packager.repackager.RepackagerBlockEntity;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RepackagerBlockEntity.class)
public class RepackagerSlidingWindowMixin {

    @Unique
    private int scanOffset = 0;

    @Unique
    private static final int WINDOW_SIZE = 64;

    /**
     * The original slot loop covers every slot, so all fragments of an order are seen together;
     * this maps each index relative to the current window start.
     */
    @Redirect(method = "attemptToRepackage", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/items/IItemHandler;extractItem(IIZ)Lnet/minecraft/world/item/ItemStack;"), remap = false)
    private ItemStack extractFromOffsetWindow(IItemHandler instance, int slot, int amount, boolean simulate) {
        int totalSlots = instance.getSlots();
        // An empty handler yields nothing, which also keeps the modulo below from dividing by
        // zero.
        if (totalSlots == 0) return ItemStack.EMPTY;

        // Example: with 200 slots and an offset of 64, loop index 150 reads slot 14.
        int realSlot = (scanOffset + slot) % totalSlots;

        return instance.extractItem(realSlot, amount, simulate);
    }

    @Inject(method = "attemptToRepackage", at = @At("RETURN"), remap = false)
    private void advanceSlideWindow(IItemHandler targetInv, CallbackInfo ci) {
        scanOffset += WINDOW_SIZE;
        // A null or empty inventory resets the offset to zero for the next call.
        if (targetInv != null && targetInv.getSlots() > 0) {
            scanOffset %= targetInv.getSlots();
        } else {
            scanOffset = 0;
        }
    }
}

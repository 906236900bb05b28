/*
 * Makes two changes to Create's frogport block entity. On each server lazy tick it pushes into
 * adjacent inventories even while an animation is running. When it pulls from an inventory with
 * more than 64 slots, it replaces the full extract with a scan over a rotating window of 64 slots.
 * The window start is kept per frogport and advances after every pull, so repeated pulls cover a
 * large inventory piece by piece.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.content.logistics.packagePort.frogport.FrogportBlockEntity;
import com.simibubi.create.foundation.item.ItemHelper;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FrogportBlockEntity.class)
public abstract class FrogportOptimizationMixin {

    @Shadow public abstract boolean isAnimationInProgress();

    @Shadow protected abstract void tryPushingToAdjacentInventories();

    @Inject(method = "lazyTick", at = @At("HEAD"), remap = false)
    private void allowPushingDuringAnimation(CallbackInfo ci) {
        FrogportBlockEntity frogport = (FrogportBlockEntity) (Object) this;

        // Level is null before the block entity is placed in a world; the push runs only on the
        // server side.
        if (frogport.getLevel() != null && !frogport.getLevel().isClientSide) {
            if (isAnimationInProgress()) {
                tryPushingToAdjacentInventories();
            }
        }
    }

    @Unique
    private int scanOffset = 0;

    @Unique
    private static final int WINDOW_SIZE = 64;

    // Large inventories are scanned one window of slots per call, moving the start offset each time
    @Redirect(method = "tryPullingFrom", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/foundation/item/ItemHelper;extract(Lnet/neoforged/neoforge/items/IItemHandler;Ljava/util/function/Predicate;Z)Lnet/minecraft/world/item/ItemStack;"), remap = false)
    private ItemStack limitExtractionScan(IItemHandler handler, Predicate<ItemStack> predicate, boolean simulate) {
        int totalSlots = handler.getSlots();

        // Inventories of 64 slots or fewer keep the original extract call unchanged.
        if (totalSlots <= WINDOW_SIZE) {
            return ItemHelper.extract(handler, predicate, simulate);
        }

        ItemStack extracted = ItemStack.EMPTY;

        for (int i = 0; i < WINDOW_SIZE; i++) {
            // Example: with 100 slots and an offset of 64, i = 36 wraps to slot 0, so the window
            // covers slots 64–99 and then 0–27.
            int slot = (scanOffset + i) % totalSlots;

            ItemStack stack = handler.getStackInSlot(slot);
            if (!stack.isEmpty() && predicate.test(stack)) {

                // At most one item is taken, from the first matching slot whose extract yields
                // something; a matching slot that returns empty is passed over.
                extracted = handler.extractItem(slot, 1, simulate);
                if (!extracted.isEmpty()) {
                    break;
                }
            }
        }

        // The offset advances whether or not anything was found; with 100 slots it goes 0, 64, 28,
        // 92 and so on.
        scanOffset = (scanOffset + WINDOW_SIZE) % totalSlots;

        return extracted;
    }
}

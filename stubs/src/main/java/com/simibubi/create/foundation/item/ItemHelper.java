// Stand-in for Create's ItemHelper: only the members this project calls.
package com.simibubi.create.foundation.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.items.IItemHandler;

public class ItemHelper {
    /** Takes one stack's worth of the first matching item (merging equal items across slots). */
    public static ItemStack extract(IItemHandler inv, Predicate<ItemStack> test, boolean simulate) {
        ItemStack extracted = ItemStack.EMPTY;
        for (int slot = 0; slot < inv.getSlots(); slot++) {
            ItemStack inSlot = inv.getStackInSlot(slot);
            if (inSlot.isEmpty() || !test.test(inSlot)) continue;
            if (!extracted.isEmpty() && !ItemStack.isSameItemSameComponents(extracted, inSlot)) continue;
            int wanted = (extracted.isEmpty() ? inSlot.getMaxStackSize() : extracted.getMaxStackSize()) - extracted.getCount();
            if (wanted <= 0) break;
            ItemStack taken = inv.extractItem(slot, wanted, simulate);
            if (taken.isEmpty()) continue;
            if (extracted.isEmpty()) extracted = taken.copy();
            else extracted.grow(taken.getCount());
        }
        return extracted;
    }

    /** The handler's stacks, slot by slot, as container contents. */
    public static ItemContainerContents containerContentsFromHandler(IItemHandler handler) {
        List<ItemStack> stacks = new ArrayList<>(handler.getSlots());
        for (int slot = 0; slot < handler.getSlots(); slot++)
            stacks.add(handler.getStackInSlot(slot).copy());
        return ItemContainerContents.fromItems(stacks);
    }
}

// Stand-in for Create's InventorySummary: only the members this project calls.
package com.simibubi.create.content.logistics.packager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.simibubi.create.content.logistics.BigItemStack;

import net.minecraft.world.item.ItemStack;

/** Item counts merged per item and components. */
public class InventorySummary {
    public static final InventorySummary EMPTY = new InventorySummary();

    private final List<BigItemStack> stacks = new ArrayList<>();

    public void add(ItemStack stack) {
        add(stack, stack.getCount());
    }

    public void add(ItemStack stack, int count) {
        if (stack.isEmpty() || count == 0 || this == EMPTY) return;
        for (BigItemStack existing : stacks) {
            if (ItemStack.isSameItemSameComponents(existing.stack, stack)) {
                existing.count += count;
                return;
            }
        }
        stacks.add(new BigItemStack(stack.copyWithCount(1), count));
    }

    public void add(InventorySummary other) {
        for (BigItemStack stack : other.stacks)
            add(stack.stack, stack.count);
    }

    public int getCountOf(ItemStack stack) {
        for (BigItemStack existing : stacks)
            if (ItemStack.isSameItemSameComponents(existing.stack, stack))
                return existing.count;
        return 0;
    }

    public boolean isEmpty() {
        return stacks.isEmpty();
    }

    /** The stacks, the largest count first. */
    public List<BigItemStack> getStacksByCount() {
        List<BigItemStack> sorted = new ArrayList<>(stacks);
        sorted.sort(Comparator.comparingInt((BigItemStack s) -> s.count).reversed());
        return sorted;
    }
}

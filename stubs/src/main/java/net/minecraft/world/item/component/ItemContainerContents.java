// Stand-in for Minecraft's ItemContainerContents: only the members this project calls.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** The stacks an item holds (a shulker box's or a package's contents), by slot. */
public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    /**
     * Writes a plain list of stacks with empties kept; Minecraft writes only the filled stacks,
     * each with its slot index, and allows at most 256.
     */
    public static final Codec<ItemContainerContents> CODEC = ItemStack.OPTIONAL_CODEC.listOf()
            .xmap(ItemContainerContents::fromItems, c -> c.items);

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    /** Keeps copies of the stacks up to the last non-empty one. */
    public static ItemContainerContents fromItems(List<ItemStack> stacks) {
        int last = -1;
        for (int i = 0; i < stacks.size(); i++) if (!stacks.get(i).isEmpty()) last = i;
        if (last == -1) return EMPTY;
        List<ItemStack> copy = new ArrayList<>();
        for (int i = 0; i <= last; i++) copy.add(stacks.get(i).copy());
        return new ItemContainerContents(copy);
    }

    public ItemStack copyOne() {
        return items.isEmpty() ? ItemStack.EMPTY : items.get(0).copy();
    }

    public Stream<ItemStack> stream() {
        return items.stream().map(ItemStack::copy);
    }

    public int getSlots() {
        return items.size();
    }

    public ItemStack getStackInSlot(int slot) {
        return slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents other) || other.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), other.items.get(i))) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        // Hashes only each stack's item and count; Minecraft's hash also covers each stack's
        // components.
        for (ItemStack s : items) h = h * 31 + s.getItem().hashCode() * 7 + s.getCount();
        return h;
    }
}

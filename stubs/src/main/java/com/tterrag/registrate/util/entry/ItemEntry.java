// Stand-in for Registrate's ItemEntry: only the members this project calls.
package com.tterrag.registrate.util.entry;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/** A registered item. */
public class ItemEntry<T extends Item> extends ItemProviderEntry<Item, T> {
    public ItemEntry(ResourceKey<Item> key) {
        super(key);
    }
}

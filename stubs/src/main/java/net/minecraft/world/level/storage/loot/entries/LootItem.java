// Stand-in for Minecraft's LootItem: only the members this project calls.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/** A loot entry dropping one item. */
public class LootItem extends LootPoolEntryContainer {
    private final ItemLike item;

    private LootItem(ItemLike item) {
        this.item = item;
    }

    /** The item is looked up when asked, so a not yet registered item may be named. */
    public Item getItem() {
        return item.asItem();
    }

    public static LootPoolEntryContainer.Builder<?> lootTableItem(ItemLike item) {
        return new Builder(item);
    }

    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final ItemLike item;

        Builder(ItemLike item) {
            this.item = item;
        }

        @Override
        public LootPoolEntryContainer build() {
            return new LootItem(item);
        }
    }
}

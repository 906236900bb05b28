// Stand-in for Minecraft's LootPoolEntryContainer: only the members this project calls.
package net.minecraft.world.level.storage.loot.entries;

/** One entry of a loot pool. */
public abstract class LootPoolEntryContainer {
    public abstract static class Builder<T extends Builder<T>> {
        public abstract LootPoolEntryContainer build();
    }
}

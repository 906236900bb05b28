// Stand-in for Registrate's BlockEntry: only the members this project calls.
package com.tterrag.registrate.util.entry;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

/** A registered block. */
public class BlockEntry<T extends Block> extends ItemProviderEntry<Block, T> {
    public BlockEntry(ResourceKey<Block> key) {
        super(key);
    }
}

// Stand-in for Create's SharedProperties: only the members this project calls.
package com.simibubi.create.foundation.data;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Blocks whose properties Create's blocks start from. */
public class SharedProperties {
    public static Block wooden() {
        return Blocks.STRIPPED_SPRUCE_WOOD;
    }

    public static Block copperMetal() {
        return Blocks.COPPER_BLOCK;
    }
}

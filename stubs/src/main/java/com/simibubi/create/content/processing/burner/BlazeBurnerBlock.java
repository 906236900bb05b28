// Stand-in for Create's BlazeBurnerBlock: only the members this project calls.
package com.simibubi.create.content.processing.burner;

import net.minecraft.world.level.block.Block;

/** The blaze burner block. */
public class BlazeBurnerBlock extends Block {
    /**
     * Unlike Create's block, this has no heat level state.
     */
    public BlazeBurnerBlock(Properties properties) {
        super(properties);
    }
}

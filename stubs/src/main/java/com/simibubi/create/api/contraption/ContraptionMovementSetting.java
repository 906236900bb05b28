// Stand-in for Create's ContraptionMovementSetting: only the members this project calls.
package com.simibubi.create.api.contraption;

import java.util.function.Supplier;

import com.simibubi.create.api.registry.SimpleRegistry;

import net.minecraft.world.level.block.Block;

/** Whether contraptions may move a block. */
public enum ContraptionMovementSetting {
    MOVABLE, NO_PICKUP, UNMOVABLE;

    public static final SimpleRegistry<Block, Supplier<ContraptionMovementSetting>> REGISTRY = SimpleRegistry.create();

    public static ContraptionMovementSetting get(Block block) {
        Supplier<ContraptionMovementSetting> setting = REGISTRY.get(block);
        return setting == null ? null : setting.get();
    }
}

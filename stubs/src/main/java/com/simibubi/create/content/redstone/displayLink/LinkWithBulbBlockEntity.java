// Stand-in for Create's LinkWithBulbBlockEntity: only the members this project calls.
package com.simibubi.create.content.redstone.displayLink;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A link block with an indicator bulb (not drawn here). */
public abstract class LinkWithBulbBlockEntity extends SmartBlockEntity {
    public LinkWithBulbBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Unlike Create, this does not update the bulb glow.
     */
    @Override
    public void tick() {
        super.tick();
    }
}

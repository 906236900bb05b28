// Stand-in for Create's PackagerLinkBlockEntity: only the members this project calls.
package com.simibubi.create.content.logistics.packagerLink;

import java.util.List;

import com.simibubi.create.content.logistics.packager.IdentifiedInventory;
import com.simibubi.create.content.logistics.packager.InventorySummary;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.redstone.displayLink.LinkWithBulbBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A stock link: puts the packager it touches on a logistics network. */
public class PackagerLinkBlockEntity extends LinkWithBulbBlockEntity {
    public LogisticallyLinkedBehaviour behaviour;

    public PackagerLinkBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        behaviours.add(behaviour = new LogisticallyLinkedBehaviour(this));
    }

    /** The items the adjacent packager can reach, or EMPTY when no packager touches this link. */
    public InventorySummary fetchSummaryFromPackager(IdentifiedInventory ignoredHandler) {
        PackagerBlockEntity packager = getPackager();
        if (packager == null) return InventorySummary.EMPTY;
        if (ignoredHandler != null && ignoredHandler.handler() == packager.targetInventory) return InventorySummary.EMPTY;
        return packager.getAvailableItems();
    }

    /**
     * Scans all six neighbours and returns the first packager it finds, repackagers included;
     * Create checks only the block the link is attached to.
     */
    public PackagerBlockEntity getPackager() {
        if (level == null) return null;
        for (Direction direction : Direction.values()) {
            BlockEntity be = level.getBlockEntity(getBlockPos().relative(direction));
            if (be instanceof PackagerBlockEntity packager) return packager;
        }
        return null;
    }
}

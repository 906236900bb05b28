// Stand-in for Create's PackagerBlockEntity: only the members this project calls.
package com.simibubi.create.content.logistics.packager;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

/** Packs items from the inventory it faces into packages; requests wait in a queue. */
public class PackagerBlockEntity extends SmartBlockEntity {
    /** The inventory this packager reads from; null when it faces none. */
    public IItemHandler targetInventory;
    public final List<ItemStack> queuedExitingPackages = new ArrayList<>();

    public PackagerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    public InventorySummary getAvailableItems() {
        InventorySummary summary = new InventorySummary();
        if (targetInventory == null) return summary;
        for (int slot = 0; slot < targetInventory.getSlots(); slot++)
            summary.add(targetInventory.getStackInSlot(slot));
        return summary;
    }

    /** A redstone request is refused while 20 or more packages wait to leave. */
    public boolean isTooBusyFor() {
        return queuedExitingPackages.size() >= 20;
    }
}

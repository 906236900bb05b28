// Stand-in for Create's RepackagerBlockEntity: only the members this project calls.
package com.simibubi.create.content.logistics.packager.repackager;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

/** Collects the packages of an order from the inventory it faces so they can be packed together. */
public class RepackagerBlockEntity extends PackagerBlockEntity {
    public final List<ItemStack> collectedPackages = new ArrayList<>();

    public RepackagerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Takes every package out of the given inventory. */
    public void attemptToRepackage(IItemHandler targetInv) {
        if (targetInv == null) return;
        for (int slot = 0; slot < targetInv.getSlots(); slot++) {
            ItemStack simulated = targetInv.extractItem(slot, 1, true);
            if (simulated.isEmpty() || !PackageItem.isPackage(simulated)) continue;
            ItemStack extracted = targetInv.extractItem(slot, 1, false);
            if (!extracted.isEmpty()) collectedPackages.add(extracted);
        }
    }
}

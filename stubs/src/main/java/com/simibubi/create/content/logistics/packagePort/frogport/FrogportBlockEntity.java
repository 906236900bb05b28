// Stand-in for Create's FrogportBlockEntity: only the members this project calls.
package com.simibubi.create.content.logistics.packagePort.frogport;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.packagePort.PackagePortBlockEntity;
import com.simibubi.create.foundation.item.ItemHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

/** A frogport: catches packages and keeps them until they can be pushed on; a catch animation runs for a few ticks. */
public class FrogportBlockEntity extends PackagePortBlockEntity {
    public final List<ItemStack> heldPackages = new ArrayList<>();
    private int animationTicks;

    public FrogportBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void tick() {
        super.tick();
        if (animationTicks > 0) animationTicks--;
    }

    @Override
    public void lazyTick() {
        super.lazyTick();
        if (!isAnimationInProgress())
            tryPushingToAdjacentInventories();
    }

    public boolean isAnimationInProgress() {
        return animationTicks > 0;
    }

    /** Pushes held packages on; the stand-in has no adjacent inventories, so they stay held. */
    protected void tryPushingToAdjacentInventories() {
    }

    /** Pulls one package out of the given inventory and starts the catch animation. */
    protected boolean tryPullingFrom(IItemHandler handler) {
        ItemStack extracted = ItemHelper.extract(handler, PackageItem::isPackage, false);
        if (extracted.isEmpty()) return false;
        heldPackages.add(extracted);
        animationTicks = 10;
        return true;
    }
}

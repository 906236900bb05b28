// Stand-in for Create: Mobile Packages' CardboardPlaneItem: only the members this project calls.
package com.kreidev.cmpackagecouriers.plane;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A cardboard plane carrying one package (its container contents); thrown by hand or by an ejector. */
public class CardboardPlaneItem extends Item {
    public CardboardPlaneItem(Properties properties) {
        super(properties);
    }

    public static ItemStack getPackage(ItemStack plane) {
        ItemContainerContents contents = plane.get(DataComponents.CONTAINER);
        return contents == null ? ItemStack.EMPTY : contents.copyOne();
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (getUseDuration(stack, entity) - timeLeft < 10) return;
        if (fire(stack, level, entity.getEyePosition(), entity.getYRot(), entity.getXRot()))
            stack.shrink(1);
    }

    /** Launches the plane; a plane without a package does not fly. */
    public static boolean fire(ItemStack stack, Level level, Vec3 from, float yRot, float xRot) {
        // Spawns nothing here; it returns only whether a plane with a package would be launched on
        // the server.
        return !level.isClientSide && !getPackage(stack).isEmpty();
    }

    public boolean onEject(ItemStack stack, Level level, BlockPos pos, Direction facing) {
        return fire(stack, level, Vec3.atCenterOf(pos), facing.toYRot(), 0);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }
}

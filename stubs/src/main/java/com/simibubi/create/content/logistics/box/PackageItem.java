// Stand-in for Create's PackageItem: only the members this project calls.
package com.simibubi.create.content.logistics.box;

import com.simibubi.create.AllDataComponents;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A package item: holds up to nine stacks (PACKAGE_CONTENTS) and an address (PACKAGE_ADDRESS); placed or thrown it becomes a PackageEntity. */
public class PackageItem extends Item {
    public final PackageStyles.PackageStyle style;

    public PackageItem(Properties properties, PackageStyles.PackageStyle style) {
        super(properties);
        this.style = style;
    }

    public static boolean isPackage(ItemStack stack) {
        return stack.getItem() instanceof PackageItem;
    }

    public static String getAddress(ItemStack box) {
        String address = box.get(AllDataComponents.PACKAGE_ADDRESS);
        return address == null ? "" : address;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        ItemStack stack = context.getItemInHand();
        if (!level.isClientSide) {
            PackageEntity entity = PackageEntity.fromItemStack(level, context.getClickLocation(), stack.copyWithCount(1));
            level.addFreshEntity(entity);
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void releaseUsing(ItemStack stack, Level world, LivingEntity entity, int ticks) {
        if (world.isClientSide) return;
        PackageEntity thrown = PackageEntity.fromItemStack(world, entity.getEyePosition(), stack.copyWithCount(1));
        thrown.setDeltaMovement(entity.getLookAngle().scale(0.5));
        world.addFreshEntity(thrown);
        stack.shrink(1);
    }

    @Override
    public boolean hasCustomEntity(ItemStack stack) {
        return true;
    }

    @Override
    public Entity createEntity(Level world, Entity location, ItemStack itemstack) {
        PackageEntity entity = PackageEntity.fromItemStack(world, location.position(), itemstack.copy());
        entity.setDeltaMovement(location.getDeltaMovement());
        return entity;
    }
}

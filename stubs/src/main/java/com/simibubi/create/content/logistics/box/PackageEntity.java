// Stand-in for Create's PackageEntity: only the members this project calls.
package com.simibubi.create.content.logistics.box;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A package lying in the world; it keeps its box item ("Box"). */
public class PackageEntity extends LivingEntity {
    public ItemStack box = ItemStack.EMPTY;

    public PackageEntity(EntityType<? extends PackageEntity> type, Level level) {
        super(type, level);
    }

    public static PackageEntity fromItemStack(Level world, Vec3 position, ItemStack itemstack) {
        PackageEntity entity = com.simibubi.create.AllEntityTypes.PACKAGE.get().create(world);
        entity.setPos(position);
        entity.box = itemstack;
        return entity;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        if (!box.isEmpty())
            compound.put("Box", box.save(registryAccess()));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        box = ItemStack.parseOptional(registryAccess(), compound.getCompound("Box"));
    }
}

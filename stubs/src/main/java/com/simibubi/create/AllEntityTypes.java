// Stand-in for Create's AllEntityTypes: only the members this project calls.
// (The entity types the stand-ins use.)
package com.simibubi.create;

import com.simibubi.create.content.logistics.box.PackageEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AllEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, Create.ID);

    public static final DeferredHolder<EntityType<?>, EntityType<PackageEntity>> PACKAGE = ENTITY_TYPES.register("package",
            () -> EntityType.Builder.<PackageEntity>of(PackageEntity::new, MobCategory.MISC).sized(0.75f, 0.75f).build("package"));
}

// Stand-in for Critters and Companions' CACEntities: only the members this project calls.
package com.github.eterdelta.crittersandcompanions.registry;

import com.github.eterdelta.crittersandcompanions.CrittersAndCompanions;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's entity types (the stand-in registers the types only; their entities are not modelled). */
public class CACEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, CrittersAndCompanions.MODID);

    /**
     * Built with createNothing, so unlike the mod's own types these create no entity.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Entity>> DRAGONFLY =
            ENTITIES.register("dragonfly", () -> EntityType.Builder.createNothing(MobCategory.AMBIENT).build("dragonfly"));
    public static final DeferredHolder<EntityType<?>, EntityType<Entity>> OTTER =
            ENTITIES.register("otter", () -> EntityType.Builder.createNothing(MobCategory.CREATURE).build("otter"));
}

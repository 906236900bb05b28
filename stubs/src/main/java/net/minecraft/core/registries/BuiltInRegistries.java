// Stand-in for Minecraft's BuiltInRegistries: only the members this project calls.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

/**
 * The game's built-in registries, empty until something registers into them
 * ({@code Registry.register}, or the registration of DeferredRegisters). REGISTRY holds them all by key.
 */
public class BuiltInRegistries {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Registry<Registry<?>> REGISTRY = new MappedRegistry<>(
            (ResourceKey) ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));

    /**
     * The default keys are the same as the game's. The game's bootstrap registers those default
     * entries along with all the vanilla content, but nothing here registers them, so a registry
     * can name a default that it does not hold yet.
     */
    public static final DefaultedRegistry<Item> ITEM = defaulted(Registries.ITEM, "minecraft:air");
    public static final DefaultedRegistry<Block> BLOCK = defaulted(Registries.BLOCK, "minecraft:air");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = simple(Registries.BLOCK_ENTITY_TYPE);
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = defaulted(Registries.ENTITY_TYPE, "minecraft:pig");
    public static final DefaultedRegistry<Fluid> FLUID = defaulted(Registries.FLUID, "minecraft:empty");
    public static final Registry<MobEffect> MOB_EFFECT = simple(Registries.MOB_EFFECT);
    public static final Registry<SoundEvent> SOUND_EVENT = simple(Registries.SOUND_EVENT);
    public static final Registry<MenuType<?>> MENU = simple(Registries.MENU);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = simple(Registries.RECIPE_TYPE);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = simple(Registries.RECIPE_SERIALIZER);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = simple(Registries.CREATIVE_MODE_TAB);
    public static final Registry<ResourceLocation> CUSTOM_STAT = simple(Registries.CUSTOM_STAT);
    public static final DefaultedRegistry<VillagerProfession> VILLAGER_PROFESSION = defaulted(Registries.VILLAGER_PROFESSION, "minecraft:none");
    public static final Registry<PoiType> POINT_OF_INTEREST_TYPE = simple(Registries.POINT_OF_INTEREST_TYPE);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = simple(Registries.DATA_COMPONENT_TYPE);

    private static <T> Registry<T> simple(ResourceKey<? extends Registry<T>> key) {
        return add(new MappedRegistry<>(key));
    }

    private static <T> DefaultedRegistry<T> defaulted(ResourceKey<? extends Registry<T>> key, String defaultKey) {
        return add(new DefaultedMappedRegistry<>(defaultKey, key));
    }

    private static <R extends Registry<?>> R add(R registry) {
        Registry.register(REGISTRY, registry.key().location(), registry);
        return registry;
    }
}

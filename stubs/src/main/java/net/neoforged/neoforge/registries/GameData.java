// Stand-in for NeoForge's GameData: only the members this project calls.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

/**
 * Fires registration: the host calls {@link #postRegisterEvents(IEventBus)} with the mod bus once,
 * after constructing the mod. A {@link RegisterEvent} is posted for each vanilla registry in
 * vanilla order (sounds, blocks, items, block entity types...), then for every other registry a
 * deferred register or Registrate noted, in the order they were noted.
 */
public final class GameData {
    /** Vanilla registries, dependencies first (components and attributes before the items using them). */
    private static final List<String> VANILLA_ORDER = List.of(
            "game_event", "sound_event", "fluid", "mob_effect", "attribute", "data_component_type", "armor_material",
            "block", "entity_type", "item", "potion", "particle_type", "block_entity_type", "custom_stat", "menu",
            "recipe_type", "recipe_serializer", "stat_type", "villager_type", "point_of_interest_type",
            "villager_profession", "creative_mode_tab");
    private static final Map<ResourceLocation, ResourceKey<? extends Registry<?>>> NOTED = new LinkedHashMap<>();

    private GameData() {
    }

    /** Remembers that entries for this registry are waiting to be registered. */
    public static synchronized void noteRegistry(ResourceKey<? extends Registry<?>> registryKey) {
        NOTED.putIfAbsent(registryKey.location(), registryKey);
    }

    public static void postRegisterEvents(IEventBus modBus) {
        Map<ResourceLocation, ResourceKey<? extends Registry<?>>> keys = new LinkedHashMap<>();
        // Only these vanilla registries and the noted keys get an event here, while NeoForge posts
        // one for every registry it holds.
        for (String name : VANILLA_ORDER) {
            ResourceLocation loc = ResourceLocation.withDefaultNamespace(name);
            keys.put(loc, ResourceKey.createRegistryKey(loc));
        }
        synchronized (GameData.class) {
            NOTED.forEach(keys::putIfAbsent);
        }
        for (ResourceKey<? extends Registry<?>> key : new ArrayList<>(keys.values())) {
            modBus.post(new RegisterEvent(key));
        }
    }
}

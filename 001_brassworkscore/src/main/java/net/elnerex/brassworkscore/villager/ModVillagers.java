/*
 * Registers a point of interest matched by every jukebox block state, plus a villager profession
 * that both claims and works at it, queuing both in deferred registers that register attaches to
 * an event bus.
 */
package net.elnerex.brassworkscore.villager;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.sound.ModSounds;

public class ModVillagers {
    public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(BuiltInRegistries.POINT_OF_INTEREST_TYPE, "brassworkscore");
    public static final DeferredRegister<VillagerProfession> PROFESSIONS = DeferredRegister.create(BuiltInRegistries.VILLAGER_PROFESSION, "brassworkscore");

    public static final Holder<PoiType> DJ_POI = POI_TYPES.register("dj",
            () -> new PoiType(ImmutableSet.copyOf(Blocks.JUKEBOX.getStateDefinition().getPossibleStates()), 1, 1));

    /**
     * Both predicates compare against DJ_POI lazily, and the supplier calls
     * ModSounds.DJ_USE.get(), so that sound must already be registered when this runs.
     */
    public static final Holder<VillagerProfession> DJ = PROFESSIONS.register("dj",
            () -> new VillagerProfession("dj",
                    p -> p.value() == DJ_POI.value(),
                    p -> p.value() == DJ_POI.value(),
                    ImmutableSet.of(), ImmutableSet.of(), ModSounds.DJ_USE.get()));

    /**
     * Must run with the mod event bus before registry events fire, or nothing gets registered.
     */
    public static void register(IEventBus bus) {
        POI_TYPES.register(bus);
        PROFESSIONS.register(bus);
    }
}

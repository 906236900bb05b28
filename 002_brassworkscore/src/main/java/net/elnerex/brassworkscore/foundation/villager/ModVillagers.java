/*
 * Registers the DJ job site, which is any jukebox block state, and the DJ profession tied to it.
 * Both are deferred registers, so their entries are created only after register hands them to the
 * event bus. The profession's predicates compare against the value of the registered job site.
 */
package net.elnerex.brassworkscore.foundation.villager;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.foundation.sound.ModSounds;

public class ModVillagers {
    public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(BuiltInRegistries.POINT_OF_INTEREST_TYPE, "brassworkscore");
    public static final DeferredRegister<VillagerProfession> PROFESSIONS = DeferredRegister.create(BuiltInRegistries.VILLAGER_PROFESSION, "brassworkscore");

    /**
     * Every jukebox state is listed, so a jukebox counts whatever its state. One villager can
     * claim it, with a valid range of 1.
     */
    public static final Holder<PoiType> DJ_POI = POI_TYPES.register("dj", () ->
            new PoiType(
                    ImmutableSet.copyOf(Blocks.JUKEBOX.getStateDefinition().getPossibleStates()),
                    1, 1
            )
    );

    /**
     * Both predicates accept only the DJ job site. No items are requested and no secondary job
     * block is needed. The work sound is read inside the supplier, when the profession is built.
     */
    public static final Holder<VillagerProfession> DJ = PROFESSIONS.register("dj", () ->
            new VillagerProfession(
                    "dj",
                    holder -> holder.value() == DJ_POI.value(),
                    poiTypeHolder -> poiTypeHolder.value() == DJ_POI.value(),
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    ModSounds.DJ_USE.get()
            )
    );

    /**
     * Both registers have to be attached to the bus for their entries to exist.
     */
    public static void register(IEventBus eventBus) {
        POI_TYPES.register(eventBus);
        PROFESSIONS.register(eventBus);
    }
}

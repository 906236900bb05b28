// Stand-in for Critters and Companions' CrittersAndCompanions: only the members this project calls.
// (The mod's entry class: registers the entity types the project names.)
package com.github.eterdelta.crittersandcompanions;

import com.github.eterdelta.crittersandcompanions.registry.CACEntities;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(CrittersAndCompanions.MODID)
public class CrittersAndCompanions {
    public static final String MODID = "crittersandcompanions";

    public CrittersAndCompanions(IEventBus modEventBus, ModContainer modContainer) {
        CACEntities.ENTITIES.register(modEventBus);
    }
}

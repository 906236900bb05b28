// Stand-in for Create: Mobile Packages' PackageCouriers: only the members this project calls.
// (The mod's entry class: registers the items the stand-ins use.)
package com.kreidev.cmpackagecouriers;

import com.kreidev.cmpackagecouriers.plane.CardboardPlaneReg;
import com.simibubi.create.foundation.data.CreateRegistrate;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(PackageCouriers.MOD_ID)
public class PackageCouriers {
    public static final String MOD_ID = "cmpackagecouriers";
    public static final CreateRegistrate REGISTRATE = CreateRegistrate.create(MOD_ID);

    public PackageCouriers(IEventBus modEventBus, ModContainer modContainer) {
        init(modEventBus);
    }

    public static void init(IEventBus modEventBus) {
        CardboardPlaneReg.register();
        REGISTRATE.registerEventListeners(modEventBus);
        NeoForge.EVENT_BUS.addListener(net.neoforged.neoforge.event.tick.ServerTickEvent.Post.class, CourierTarget::serverTick);
    }
}

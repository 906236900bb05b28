// Stand-in for Create's Create: only the members this project calls.
// (The mod's entry class: registers the Create content the stand-ins use.)
package com.simibubi.create;

import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler;
import com.simibubi.create.foundation.data.CreateRegistrate;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

/** Create's entry class: its registrate and deferred registers are attached to the mod bus it is constructed with. */
@Mod(Create.ID)
public class Create {
    public static final String ID = "create";
    public static final CreateRegistrate REGISTRATE = CreateRegistrate.create(ID);
    public static final RedstoneLinkNetworkHandler REDSTONE_LINK_NETWORK_HANDLER = new RedstoneLinkNetworkHandler();

    public Create(IEventBus modEventBus, ModContainer modContainer) {
        init(modEventBus);
    }

    public static void init(IEventBus modEventBus) {
        AllBlocks.register();
        AllItems.register();
        AllBlockEntityTypes.register();
        REGISTRATE.registerEventListeners(modEventBus);
        AllEntityTypes.ENTITY_TYPES.register(modEventBus);
        AllDataComponents.DATA_COMPONENTS.register(modEventBus);
    }

    public static ResourceLocation asResource(String path) {
        return ResourceLocation.fromNamespaceAndPath(ID, path);
    }
}

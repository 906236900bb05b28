/*
 * Client-only mod entry point: the constructor subscribes to client setup on the mod event bus,
 * and that handler hands CapeRegistry.initialize to enqueueWork so it runs as queued setup work
 * rather than inline in the handler.
 */
package net.elnerex.brassworkscore.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.elnerex.brassworkscore.capes.CapeRegistry;

@Mod(value = "brassworkscore", dist = Dist.CLIENT)
public class BrassworkscoreClient {

    public BrassworkscoreClient(IEventBus modEventBus) {
        modEventBus.addListener(BrassworkscoreClient::clientSetup);
    }

    private static void clientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(CapeRegistry::initialize);
    }
}

// Stand-in for Brassworks Missions' (the maker's other mod) BrassworksMissions: only the members this project calls.
// (The mod's entry class: registers its network payload.)
package net.elnerex.brassworksmissions;

import net.elnerex.brassworksmissions.network.OpenMissionsUIMessage;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod(BrassworksMissions.MOD_ID)
public class BrassworksMissions {
    public static final String MOD_ID = "brassworksmissions";

    public BrassworksMissions(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(RegisterPayloadHandlersEvent.class, BrassworksMissions::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar(MOD_ID).playToServer(OpenMissionsUIMessage.TYPE, OpenMissionsUIMessage.STREAM_CODEC,
                (payload, context) -> payload.handle(context));
    }
}

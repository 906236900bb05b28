// Stand-in for Immersive Paintings' ImmersivePaintings: only the members this project calls.
// (The mod's entry class: registers its network payloads.)
package net.conczin.immersive_paintings;

import net.conczin.immersive_paintings.network.NetworkHandler;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod(ImmersivePaintings.MOD_ID)
public class ImmersivePaintings {
    public static final String MOD_ID = "immersive_paintings";

    public ImmersivePaintings(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(RegisterPayloadHandlersEvent.class, NetworkHandler::register);
    }
}

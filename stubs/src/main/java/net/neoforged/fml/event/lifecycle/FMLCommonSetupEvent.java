// Stand-in for NeoForge's FMLCommonSetupEvent: only the members this project calls.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}

// Stand-in for NeoForge's FMLClientSetupEvent: only the members this project calls.
package net.neoforged.fml.event.lifecycle;

/** Client setup, posted on the mod bus after common setup, on the client only. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}

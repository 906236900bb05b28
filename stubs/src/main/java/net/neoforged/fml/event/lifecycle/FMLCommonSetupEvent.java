// Stand-in for NeoForge's FMLCommonSetupEvent: only the members this project calls.
package net.neoforged.fml.event.lifecycle;

/** Common setup, posted on the mod bus after registration. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}

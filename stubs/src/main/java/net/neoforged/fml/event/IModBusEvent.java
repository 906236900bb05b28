// Stand-in for NeoForge's IModBusEvent: only the members this project calls.
package net.neoforged.fml.event;

/** Marks events posted on a mod's own bus. */
public interface IModBusEvent {
}

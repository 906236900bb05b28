// Stand-in for NeoForge's ICapabilityProvider: only the members this project calls.
package net.neoforged.neoforge.capabilities;

/** Gives an object's capability for a context (e.g. a side), or null. */
@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}

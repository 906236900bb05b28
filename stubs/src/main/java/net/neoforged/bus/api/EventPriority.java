// Stand-in for NeoForge's EventPriority: only the members this project calls.
package net.neoforged.bus.api;

/** Listener order on a bus: HIGHEST first, LOWEST last. */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}

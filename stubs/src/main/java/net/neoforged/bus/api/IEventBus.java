// Stand-in for NeoForge's IEventBus: only the members this project calls.
package net.neoforged.bus.api;

public class IEventBus {
}

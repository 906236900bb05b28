// Stand-in for NeoForge's SubscribeEvent: only the members this project calls.
package net.neoforged.bus.api;

public @interface SubscribeEvent {
}

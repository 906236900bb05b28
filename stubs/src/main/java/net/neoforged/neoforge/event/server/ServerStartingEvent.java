// Stand-in for NeoForge's ServerStartingEvent: only the members this project calls.
package net.neoforged.neoforge.event.server;

public class ServerStartingEvent {
}

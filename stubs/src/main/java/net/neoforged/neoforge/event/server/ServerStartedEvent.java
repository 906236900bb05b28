// Stand-in for NeoForge's ServerStartedEvent: only the members this project calls.
package net.neoforged.neoforge.event.server;

public class ServerStartedEvent {
}

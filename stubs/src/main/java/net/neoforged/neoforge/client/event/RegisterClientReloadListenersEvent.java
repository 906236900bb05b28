// Stand-in for NeoForge's RegisterClientReloadListenersEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

public class RegisterClientReloadListenersEvent {
}

// Stand-in for NeoForge's RegisterClientCommandsEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

public class RegisterClientCommandsEvent {
}

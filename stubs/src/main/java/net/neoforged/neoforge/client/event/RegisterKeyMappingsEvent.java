// Stand-in for NeoForge's RegisterKeyMappingsEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

public class RegisterKeyMappingsEvent {
}

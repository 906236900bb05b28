// Stand-in for NeoForge's RegisterShadersEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

public class RegisterShadersEvent {
}

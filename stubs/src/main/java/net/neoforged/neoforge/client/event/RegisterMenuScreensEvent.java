// Stand-in for NeoForge's RegisterMenuScreensEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

public class RegisterMenuScreensEvent {
}

// Stand-in for NeoForge's RegisterCapabilitiesEvent: only the members this project calls.
package net.neoforged.neoforge.capabilities;

public class RegisterCapabilitiesEvent {
}

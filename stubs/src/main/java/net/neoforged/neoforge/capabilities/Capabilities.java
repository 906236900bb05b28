// Stand-in for NeoForge's Capabilities: only the members this project calls.
package net.neoforged.neoforge.capabilities;

public class Capabilities {
}

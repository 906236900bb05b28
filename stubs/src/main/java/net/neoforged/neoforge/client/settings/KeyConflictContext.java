// Stand-in for NeoForge's KeyConflictContext: only the members this project calls.
package net.neoforged.neoforge.client.settings;

public class KeyConflictContext {
}

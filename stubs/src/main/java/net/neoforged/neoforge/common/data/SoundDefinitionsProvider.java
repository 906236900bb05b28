// Stand-in for NeoForge's SoundDefinitionsProvider: only the members this project calls.
package net.neoforged.neoforge.common.data;

public class SoundDefinitionsProvider {
}

// Stand-in for NeoForge's Mod: only the members this project calls.
package net.neoforged.fml.common;

public @interface Mod {
}

// Stand-in for NeoForge's ObfuscationReflectionHelper: only the members this project calls.
package net.neoforged.fml.util;

public class ObfuscationReflectionHelper {
}

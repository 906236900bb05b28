// Stand-in for NeoForge's IMenuTypeExtension: only the members this project calls.
package net.neoforged.neoforge.common.extensions;

public class IMenuTypeExtension {
}

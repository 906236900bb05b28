// Stand-in for NeoForge's IModInfo: only the members this project calls.
package net.neoforged.neoforgespi.language;

public class IModInfo {
}

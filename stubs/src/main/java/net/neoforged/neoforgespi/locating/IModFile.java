// Stand-in for NeoForge's IModFile: only the members this project calls.
package net.neoforged.neoforgespi.locating;

public class IModFile {
}

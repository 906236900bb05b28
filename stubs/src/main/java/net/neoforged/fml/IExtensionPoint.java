// Stand-in for NeoForge's IExtensionPoint: only the members this project calls.
package net.neoforged.fml;

/** Marker for extensions a mod registers on its container (e.g. its config screen factory). */
public interface IExtensionPoint {
}

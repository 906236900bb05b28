// Stand-in for NeoForge's IModInfo: only the members this project calls.
package net.neoforged.neoforgespi.language;

/** What the loader knows of one mod. */
public interface IModInfo {
    String getModId();

    IModFileInfo getOwningFile();
}

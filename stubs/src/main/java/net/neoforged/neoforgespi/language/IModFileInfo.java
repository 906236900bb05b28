// Stand-in for NeoForge's IModFileInfo: only the members this project calls.
package net.neoforged.neoforgespi.language;

import net.neoforged.neoforgespi.locating.IModFile;

/** The metadata of the file a mod came from. */
public interface IModFileInfo {
    IModFile getFile();
}

// Stand-in for NeoForge's IModFile: only the members this project calls.
package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

/** A file (jar or directory) mods were loaded from. */
public interface IModFile {
    Path getFilePath();

    Type getType();

    enum Type {
        MOD, LIBRARY, GAMELIBRARY
    }
}

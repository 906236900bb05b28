// Stand-in for NeoForge's FMLPaths: only the members this project calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;

/**
 * The game's directories: GAMEDIR is the working directory (or the root given to
 * {@link #loadAbsolutePaths(Path)}), CONFIGDIR its {@code config/}, MODSDIR its {@code mods/}.
 */
public enum FMLPaths {
    GAMEDIR(""),
    MODSDIR("mods"),
    CONFIGDIR("config");

    private final String relative;
    private Path absolute;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    static {
        loadAbsolutePaths(Path.of(""));
    }

    /** Points every directory at the given game root (the host calls this before loading the mod). */
    public static void loadAbsolutePaths(Path rootPath) {
        Path root = rootPath.toAbsolutePath().normalize();
        for (FMLPaths p : values()) {
            p.absolute = p.relative.isEmpty() ? root : root.resolve(p.relative);
        }
    }

    public Path get() {
        return absolute;
    }
}

// Stand-in for NeoForge's ModConfig: only the members this project calls.
package net.neoforged.fml.config;

import java.nio.file.Path;

import net.neoforged.fml.ModContainer;

/** A config a mod registered: its type, spec, owner and file name (relative to the config dir). */
public class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final ModContainer container;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    void load(Path configDir) {
        spec.load(configDir.resolve(fileName));
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}

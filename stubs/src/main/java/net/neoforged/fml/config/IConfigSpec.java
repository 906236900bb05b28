// Stand-in for NeoForge's IConfigSpec: only the members this project calls.
package net.neoforged.fml.config;

import java.nio.file.Path;

/** A config's specification; loading fills its values from a toml file, or keeps the defaults. */
public interface IConfigSpec {
    /** Reads the file when it exists (values out of their range fall back to default), else writes the defaults there. */
    void load(Path file);
}

// Stand-in for NeoForge's ConfigTracker: only the members this project calls.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Every registered config. The host loads a type when the real one would: STARTUP/COMMON/CLIENT
 * at start, SERVER when a server starts, each from {@code <dir>/<fileName>} (typically
 * FMLPaths.CONFIGDIR); before that, values read their defaults.
 */
public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new ArrayList<>();

    public synchronized void trackConfig(ModConfig config) {
        configs.add(config);
    }

    public synchronized void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig c : configs) {
            if (c.getType() == type) c.load(configDir);
        }
    }
}

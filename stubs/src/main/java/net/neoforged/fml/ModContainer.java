// Stand-in for NeoForge's ModContainer: only the members this project calls.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;
import net.neoforged.neoforgespi.locating.IModFile;

/**
 * One loaded mod: its id, the file it came from, its mod bus, the configs and extension points it
 * registered. The host creates it ({@code new ModContainer(id, file, bus)}) and adds it to
 * {@link ModList}.
 */
public class ModContainer {
    private final String modId;
    private final IModInfo modInfo;
    private final IEventBus eventBus;
    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();

    /**
     * Builds its own IModInfo from the id and path, with file type always MOD; the real container
     * is abstract and takes the IModInfo the loader read.
     */
    public ModContainer(String modId, Path file, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
        IModFile modFile = new IModFile() {
            @Override
            public Path getFilePath() {
                return file;
            }

            @Override
            public Type getType() {
                return Type.MOD;
            }
        };
        IModFileInfo fileInfo = () -> modFile;
        this.modInfo = new IModInfo() {
            @Override
            public String getModId() {
                return modId;
            }

            @Override
            public IModFileInfo getOwningFile() {
                return fileInfo;
            }

            @Override
            public String toString() {
                return modId;
            }
        };
    }

    public String getModId() {
        return modId;
    }

    public IModInfo getModInfo() {
        return modInfo;
    }

    /** The mod's own bus (null for mods the host only declares as present). */
    public IEventBus getEventBus() {
        return eventBus;
    }

    public <T extends IExtensionPoint> void registerExtensionPoint(Class<? extends T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T extends IExtensionPoint> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable((T) extensionPoints.get(point));
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        ModConfig config = new ModConfig(type, spec, this, fileName);
        ConfigTracker.INSTANCE.trackConfig(config);
    }

    @Override
    public String toString() {
        return "ModContainer[" + modId + "]";
    }
}

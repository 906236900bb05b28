// Stand-in for NeoForge's ModList: only the members this project calls.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;

/**
 * The loaded mods. The host adds the project's container ({@link #addContainer}) and declares
 * any other mod ids it wants present ({@link #declareLoaded}); {@link #remove} takes one out.
 */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public synchronized boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public synchronized List<IModInfo> getMods() {
        List<IModInfo> out = new ArrayList<>();
        for (ModContainer c : mods.values()) out.add(c.getModInfo());
        return out;
    }

    public synchronized Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    /** The file info of the mod with that id, or null when it is not loaded. */
    public synchronized IModFileInfo getModFileById(String modId) {
        ModContainer c = mods.get(modId);
        return c == null ? null : c.getModInfo().getOwningFile();
    }

    // --- host side ---

    public synchronized void addContainer(ModContainer container) {
        // Host side only. A container whose id is already present replaces the earlier one.
        mods.put(container.getModId(), container);
    }

    /** Marks mods as present; each gets a container without a bus, its file {@code mods/<id>.jar}. */
    public synchronized void declareLoaded(String... modIds) {
        for (String id : modIds) {
            mods.computeIfAbsent(id, k -> new ModContainer(k, FMLPaths.MODSDIR.get().resolve(k + ".jar"), null));
        }
    }

    public synchronized void remove(String modId) {
        mods.remove(modId);
    }
}

// Stand-in for Minecraft's ReloadableResourceManager: only the members this project calls.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The resources of one pack type from the packs given (the last pack wins); with none given it reads the class path
 * ({@code /assets/<ns>/<path>} or {@code /data/<ns>/<path>}), where the mods' own resources are. Keeps the reload
 * listeners registered on it and runs them on {@link #reload}.
 */
public class ReloadableResourceManager implements ResourceManager {
    private final PackType type;
    private final List<PackResources> packs = new ArrayList<>();
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public ReloadableResourceManager(PackType type) {
        this.type = type;
        packs.add(new PackResources() {
            @Override
            public IoSupplier<InputStream> getResource(PackType packType, ResourceLocation location) {
                String path = "/" + packType.getDirectory() + "/" + location.getNamespace() + "/" + location.getPath();
                if (ReloadableResourceManager.class.getResource(path) == null) return null;
                return () -> ReloadableResourceManager.class.getResourceAsStream(path);
            }

            @Override
            public String packId() {
                return "classpath";
            }
        });
    }

    public void addPack(PackResources pack) {
        packs.add(pack);
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation location) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            PackResources pack = packs.get(i);
            IoSupplier<InputStream> supplier = pack.getResource(type, location);
            if (supplier != null) return Optional.of(new Resource(pack, supplier));
        }
        return Optional.empty();
    }

    public void registerReloadListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    public List<PreparableReloadListener> getListeners() { return listeners; }

    /** Runs every listener against this manager, one after the other, on the calling thread. */
    public void reload() {
        for (PreparableReloadListener listener : listeners) {
            // Sequential and synchronous; Minecraft prepares all listeners in parallel on the
            // background executor.
            listener.reload(this, Runnable::run, Runnable::run).join();
        }
    }
}

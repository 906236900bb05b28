// Stand-in for Minecraft's PackRepository: only the members this project calls.
package net.minecraft.server.packs.repository;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The packs its sources offer (found on reload()), by id. */
public class PackRepository {
    private final List<RepositorySource> sources;
    private Map<String, Pack> available = Map.of();

    public PackRepository(RepositorySource... sources) {
        this.sources = List.of(sources);
    }

    public void reload() {
        Map<String, Pack> packs = new LinkedHashMap<>();
        for (RepositorySource source : sources) source.loadPacks(pack -> packs.put(pack.getId(), pack));
        available = packs;
    }

    public Collection<Pack> getAvailablePacks() { return available.values(); }

    public Set<String> getAvailableIds() { return available.keySet(); }

    public Pack getPack(String id) { return available.get(id); }
}

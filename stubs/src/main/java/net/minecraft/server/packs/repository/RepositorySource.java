// Stand-in for Minecraft's RepositorySource: only the members this project calls.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

/** Where packs are found (a folder, the mods...). */
@FunctionalInterface
public interface RepositorySource {
    void loadPacks(Consumer<Pack> onLoad);
}

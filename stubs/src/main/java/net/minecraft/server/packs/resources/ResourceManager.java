// Stand-in for Minecraft's ResourceManager: only the members this project calls.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

/** Finds files by id across the loaded packs. */
public interface ResourceManager extends ResourceProvider {

    enum Empty implements ResourceManager {
        INSTANCE;

        @Override
        public Optional<Resource> getResource(ResourceLocation location) {
            return Optional.empty();
        }
    }
}

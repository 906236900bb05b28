// Stand-in for Minecraft's PreparableReloadListener: only the members this project calls.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Something that reloads from the resources (a data or asset reload): prepare in the background, apply on the game thread. */
public interface PreparableReloadListener {
    CompletableFuture<Void> reload(ResourceManager resourceManager, Executor backgroundExecutor, Executor gameExecutor);

    default String getName() {
        return getClass().getSimpleName();
    }
}

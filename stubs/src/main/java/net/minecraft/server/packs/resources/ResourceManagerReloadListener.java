// Stand-in for Minecraft's ResourceManagerReloadListener: only the members this project calls.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** A reload listener that does all its work on the game thread. */
@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager resourceManager);

    @Override
    default CompletableFuture<Void> reload(ResourceManager resourceManager, Executor backgroundExecutor, Executor gameExecutor) {
        // Unlike Minecraft, waits on no preparation barrier before running.
        return CompletableFuture.runAsync(() -> onResourceManagerReload(resourceManager), gameExecutor);
    }
}

// Stand-in for Minecraft's DataGenerator (with NeoForge's additions): only the members this project calls.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionException;

import net.minecraft.WorldVersion;

/** Holds the providers a data run adds and runs them, writing under the root output folder. */
public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    /**
     * version and alwaysGenerate are ignored; unlike vanilla, no hash cache skips unchanged files.
     */
    public DataGenerator(Path rootOutputFolder, WorldVersion version, boolean alwaysGenerate) {
        this.packOutput = new PackOutput(rootOutputFolder);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    /** Adds the provider to the run when {@code run} is true; returns it either way. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /** Runs every provider added, each writing its files as it makes them. */
    public void run() throws IOException {
        for (DataProvider provider : providers) {
            try {
                provider.run(CachedOutput.NO_CACHE).join();
            } catch (CompletionException e) {
                throw new IOException("Data provider " + provider.getName() + " failed", e.getCause());
            }
        }
    }
}

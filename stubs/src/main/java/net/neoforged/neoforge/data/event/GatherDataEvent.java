// Stand-in for NeoForge's GatherDataEvent: only the members this project calls.
package net.neoforged.neoforge.data.event;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Fired on a mod's bus by a data run: the mod adds its providers to the generator. */
public class GatherDataEvent extends Event implements IModBusEvent {
    private final ModContainer modContainer;
    private final DataGenerator dataGenerator;
    private final DataGeneratorConfig config;
    private final ExistingFileHelper existingFileHelper;

    public GatherDataEvent(ModContainer modContainer, DataGenerator dataGenerator, DataGeneratorConfig config, ExistingFileHelper existingFileHelper) {
        this.modContainer = modContainer;
        this.dataGenerator = dataGenerator;
        this.config = config;
        this.existingFileHelper = existingFileHelper;
    }

    public ModContainer getModContainer() { return modContainer; }
    public DataGenerator getGenerator() { return dataGenerator; }
    public ExistingFileHelper getExistingFileHelper() { return existingFileHelper; }
    public CompletableFuture<HolderLookup.Provider> getLookupProvider() { return config.lookupProvider; }
    public boolean includeServer() { return config.server; }
    public boolean includeClient() { return config.client; }

    /** What the run was asked for: the mods, the output folder, and which sides to generate. */
    public static class DataGeneratorConfig {
        private final CompletableFuture<HolderLookup.Provider> lookupProvider;
        private final boolean server;
        private final boolean client;

        /**
         * Only the lookup provider and the server and client flags are kept; NeoForge's class also
         * keeps the mods, output path, inputs, generators and the dev, reports, validate and flat
         * flags, which this stub drops.
         */
        public DataGeneratorConfig(Set<String> mods, Path path, Collection<Path> inputs, CompletableFuture<HolderLookup.Provider> lookupProvider,
                                   boolean server, boolean client, boolean dev, boolean reports, boolean validate, boolean flat,
                                   Collection<DataGenerator> generators) {
            this.lookupProvider = lookupProvider;
            this.server = server;
            this.client = client;
        }
    }
}

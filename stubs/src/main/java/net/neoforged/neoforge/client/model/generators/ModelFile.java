// Stand-in for NeoForge's ModelFile: only the members this project calls.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

/** A model referenced by location. */
public abstract class ModelFile {
    protected final ResourceLocation location;

    protected ModelFile(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    /** A model that exists already (in resources or another pack). */
    public static class ExistingModelFile extends ModelFile {
        public ExistingModelFile(ResourceLocation location) {
            super(location);
        }
    }
}

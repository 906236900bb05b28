// Stand-in for NeoForge's ModelBuilder: only the members this project calls.
package net.neoforged.neoforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** A generated model: a parent and texture variables, written as JSON. */
public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    private ModelFile parent;
    private final Map<String, String> textures = new LinkedHashMap<>();

    protected ModelBuilder(ResourceLocation location) {
        super(location);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T parent(ModelFile parent) {
        this.parent = parent;
        return self();
    }

    /**
     * Unlike NeoForge, whose builder fails when its ExistingFileHelper cannot find the texture,
     * this stub stores any texture without a check.
     */
    public T texture(String key, ResourceLocation texture) {
        textures.put(key, texture.toString());
        return self();
    }

    public JsonObject toJson() {
        JsonObject root = new JsonObject();
        if (parent != null) root.addProperty("parent", parent.getLocation().toString());
        if (!textures.isEmpty()) {
            JsonObject tex = new JsonObject();
            textures.forEach(tex::addProperty);
            root.add("textures", tex);
        }
        return root;
    }
}

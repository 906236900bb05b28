// Stand-in for Minecraft's TextureManager: only the members this project calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

/** Keeps the textures by location. */
public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
    private final Map<String, Integer> prefixRegister = new HashMap<>();

    public void register(ResourceLocation path, AbstractTexture texture) {
        AbstractTexture old = byPath.put(path, texture);
        if (old != null && old != texture) old.close();
    }

    /** Registers under a new "minecraft:dynamic/name_N" location and answers it. */
    public ResourceLocation register(String name, DynamicTexture texture) {
        int n = prefixRegister.merge(name, 1, Integer::sum);
        ResourceLocation location = ResourceLocation.withDefaultNamespace(String.format(java.util.Locale.ROOT, "dynamic/%s_%d", name, n));
        register(location, texture);
        return location;
    }

    /** The texture at the location; one not registered yet is loaded from it as a simple texture. */
    public AbstractTexture getTexture(ResourceLocation path) {
        AbstractTexture texture = byPath.get(path);
        if (texture == null) {
            // Minecraft loads the image from resources on registering; this stub never reads it.
            texture = new SimpleTexture(path);
            register(path, texture);
        }
        return texture;
    }

}

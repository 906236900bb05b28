// Stand-in for Immersive Paintings' ClientPaintingManager: only the members this project calls.
// (The paintings the client knows of.)
package net.conczin.immersive_paintings.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.conczin.immersive_paintings.Painting;
import net.minecraft.resources.ResourceLocation;

public class ClientPaintingManager {
    private static final Map<ResourceLocation, Painting> PAINTINGS = new ConcurrentHashMap<>();

    public static Map<ResourceLocation, Painting> getPaintings() {
        return PAINTINGS;
    }
}

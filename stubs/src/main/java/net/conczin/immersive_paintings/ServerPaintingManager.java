// Stand-in for Immersive Paintings' ServerPaintingManager: only the members this project calls.
package net.conczin.immersive_paintings;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

/** The paintings registered on each server, by id. */
public class ServerPaintingManager {
    private static final Map<MinecraftServer, Map<ResourceLocation, Painting>> PAINTINGS = new WeakHashMap<>();

    public static synchronized Map<ResourceLocation, Painting> getPaintings(MinecraftServer server) {
        return PAINTINGS.computeIfAbsent(server, s -> new LinkedHashMap<>());
    }

    public static synchronized void registerPainting(MinecraftServer server, ResourceLocation id, Painting painting) {
        getPaintings(server).put(id, painting);
    }

    public static synchronized void deregisterPainting(MinecraftServer server, ResourceLocation id) {
        getPaintings(server).remove(id);
    }
}

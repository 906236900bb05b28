// Stand-in for Minecraft's ChunkMap: only the members this project calls.
package net.minecraft.server.level;

/** The chunk loading of a level; holds its distance manager (the tickets). */
public class ChunkMap {
    private final DistanceManager distanceManager = new DistanceManager();

    public DistanceManager getDistanceManager() {
        return distanceManager;
    }
}

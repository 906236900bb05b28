// Stand-in for Xaero's Minimap's MinimapWorldContainer: only the members this project calls.
package xaero.hud.minimap.world.container;

/** The container (server or singleplayer world) holding minimap worlds, by its path key. */
public class MinimapWorldContainer {
    private final String path;

    public MinimapWorldContainer(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

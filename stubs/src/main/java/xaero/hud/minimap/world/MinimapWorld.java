// Stand-in for Xaero's Minimap's MinimapWorld: only the members this project calls.
package xaero.hud.minimap.world;

import java.util.ArrayList;
import java.util.List;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.world.container.MinimapWorldContainer;

/** One world's waypoints, inside its container. */
public class MinimapWorld {
    private final MinimapWorldContainer container;
    private final List<Waypoint> waypoints = new ArrayList<>();

    public MinimapWorld(MinimapWorldContainer container) {
        this.container = container;
    }

    public MinimapWorldContainer getContainer() {
        return container;
    }

    public List<Waypoint> getWaypoints() {
        return waypoints;
    }
}

// Stand-in for Xaero's Minimap's XaeroMinimapSession: only the members this project calls.
// (One game session of the minimap.)
package xaero.common;

import xaero.hud.minimap.waypoint.WaypointSharingHandler;
import xaero.hud.minimap.world.MinimapWorld;
import xaero.hud.minimap.world.container.MinimapWorldContainer;

public class XaeroMinimapSession {
    /**
     * Always the overworld, whereas Xaero's Minimap follows the player's dimension.
     */
    private final MinimapWorld currentWorld = new MinimapWorld(new MinimapWorldContainer("Internal/overworld"));
    private final WaypointSharingHandler waypointSharing = new WaypointSharingHandler(currentWorld);
    private static XaeroMinimapSession currentSession;

    /** The session of the game being played (the one created last). */
    public XaeroMinimapSession() {
        currentSession = this;
    }

    public static XaeroMinimapSession getCurrentSession() {
        return currentSession;
    }

    public MinimapWorld getCurrentWorld() {
        return currentWorld;
    }

    public WaypointSharingHandler getWaypointSharing() {
        return waypointSharing;
    }
}

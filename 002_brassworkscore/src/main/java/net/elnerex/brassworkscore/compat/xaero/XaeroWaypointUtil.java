/*
 * Adds waypoints through a waypoint-sharing handler taken from a minimap session created once,
 * when this class is first loaded. Callers pass either raw coordinates or a block position, which
 * is unpacked into the same call.
 */
package net.elnerex.brassworkscore.compat.xaero;

import net.minecraft.core.BlockPos;

import xaero.hud.minimap.waypoint.WaypointSharingHandler;
import xaero.minimap.XaeroMinimap;

public final class XaeroWaypointUtil {

    /**
     * Runs during class initialization, so XaeroMinimap.instance must already be set when this
     * class is first used.
     */
    private static final WaypointSharingHandler HANDLER =
            XaeroMinimap.instance.createSession().getWaypointSharing();

    private XaeroWaypointUtil() {}

    /**
     * Adds a waypoint through Xaero's waypoint sharing handler.
     */
    public static void addWaypoint(String title, int x, int y, int z) {
        // Title and coordinates are converted to strings and placed in the fixed argument order
        // the handler's add method reads.
        String[] args = new String[] {
                "xaero_waypoint",
                title,
                "🛒",
                Integer.toString(x),
                Integer.toString(y),
                Integer.toString(z),
                "16",
                "false",
                "0",
                "Internal-overworld-waypoints"
        };

        HANDLER.onWaypointAdd(args);
    }

    /**
     * Wrapper that accepts a {@link BlockPos}.
     */
    public static void addWaypoint(String title, BlockPos location) {
        addWaypoint(title, location.getX(), location.getY(), location.getZ());
    }
}

// Stand-in for Xaero's Minimap's WaypointSharingHandler: only the members this project calls.
package xaero.hud.minimap.waypoint;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.world.MinimapWorld;
import xaero.hud.minimap.world.container.MinimapWorldContainer;

/**
 * Shares waypoints as chat messages "xaero-waypoint:name:initials:x:y:z:color:rotation:yaw:destination"
 * and adds waypoints received that way to the current world.
 */
public class WaypointSharingHandler {
    private final MinimapWorld currentWorld;
    private Screen confirmScreenParent;
    private Waypoint sharedWaypoint;
    private MinimapWorld minimapWorld;

    public WaypointSharingHandler(MinimapWorld currentWorld) {
        this.currentWorld = currentWorld;
    }

    /** Remembers the waypoint to share; the share is sent by onShareConfirmationResult(true). */
    public void shareWaypoint(Screen currentScreen, Waypoint waypoint, MinimapWorld minimapWorld) {
        this.confirmScreenParent = currentScreen;
        this.sharedWaypoint = waypoint;
        this.minimapWorld = minimapWorld;
    }

    /** Sends the remembered waypoint to the public chat when confirmed, then returns to the parent screen. */
    public void onShareConfirmationResult(boolean confirmed) {
        Minecraft mc = Minecraft.getInstance();
        if (confirmed && sharedWaypoint != null && mc.player != null) {
            String message = "xaero-waypoint:" + removeFormatting(sharedWaypoint.getNameSafe("^col^")) + ":"
                    + removeFormatting(sharedWaypoint.getInitialsSafe("^col^")) + ":" + sharedWaypoint.getX() + ":"
                    + (sharedWaypoint.isYIncluded() ? sharedWaypoint.getY() : "~") + ":" + sharedWaypoint.getZ() + ":"
                    + sharedWaypoint.getWaypointColor().ordinal() + ":" + sharedWaypoint.isRotation() + ":" + sharedWaypoint.getYaw()
                    + ":" + getSharedDestinationDetails(minimapWorld.getContainer());
            mc.player.connection.sendChat(message);
        }
        mc.setScreen(confirmScreenParent);
    }

    protected String getSharedDestinationDetails(MinimapWorldContainer worldContainer) {
        return "Internal-" + worldContainer.getPath().replace(":", "^col^");
    }

    private String removeFormatting(String s) {
        return s.replaceAll("§.", "");
    }

    /**
     * Adds a waypoint from a share's parts: [0] a tag, [1] name, [2] initials, [3] x, [4] y ("~" for none),
     * [5] z, [6] colour index, [7] rotation, [8] yaw, [9] destination.
     */
    public void onWaypointAdd(String[] args) {
        boolean yIncluded = !args[4].equals("~");
        Waypoint waypoint = new Waypoint(Integer.parseInt(args[3]), yIncluded ? Integer.parseInt(args[4]) : 0, Integer.parseInt(args[5]),
                args[1].replace("^col^", ":"), args[2].replace("^col^", ":"), WaypointColor.fromIndex(Integer.parseInt(args[6])),
                yIncluded, Boolean.parseBoolean(args[7]), Integer.parseInt(args[8]));
        currentWorld.getWaypoints().add(waypoint);
    }
}

// Stand-in for Xaero's Minimap's Waypoint: only the members this project calls.
package xaero.common.minimap.waypoints;

import xaero.hud.minimap.waypoint.WaypointColor;

/** A waypoint: position (y optional), name, initials, colour and an optional yaw. */
public class Waypoint {
    private final int x, y, z;
    private final String name;
    private final String initials;
    private final WaypointColor color;
    private final boolean yIncluded;
    private final boolean rotation;
    private final int yaw;

    public Waypoint(int x, int y, int z, String name, String initials, WaypointColor color, boolean yIncluded, boolean rotation, int yaw) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.name = name;
        this.initials = initials;
        this.color = color;
        this.yIncluded = yIncluded;
        this.rotation = rotation;
        this.yaw = yaw;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public boolean isYIncluded() { return yIncluded; }
    public WaypointColor getWaypointColor() { return color; }
    public boolean isRotation() { return rotation; }
    public int getYaw() { return yaw; }

    /** The name, with ':' (the share format's separator) replaced by the given text. */
    public String getNameSafe(String replacement) {
        return name.replace(":", replacement);
    }

    public String getInitialsSafe(String replacement) {
        return initials.replace(":", replacement);
    }

    public String getName() { return name; }
    public String getInitials() { return initials; }
}

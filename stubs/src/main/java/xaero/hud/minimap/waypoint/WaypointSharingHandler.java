// Stand-in for Xaero's map mods' WaypointSharingHandler: only the members this project calls.
package xaero.hud.minimap.waypoint;

public class WaypointSharingHandler {
}

// Stand-in for Xaero's map mods' Waypoint: only the members this project calls.
package xaero.common.minimap.waypoints;

public class Waypoint {
}

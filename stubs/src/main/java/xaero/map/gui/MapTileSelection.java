// Stand-in for Xaero's map mods' MapTileSelection: only the members this project calls.
package xaero.map.gui;

public class MapTileSelection {
}

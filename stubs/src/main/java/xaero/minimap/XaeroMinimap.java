// Stand-in for Xaero's map mods' XaeroMinimap: only the members this project calls.
package xaero.minimap;

public class XaeroMinimap {
}

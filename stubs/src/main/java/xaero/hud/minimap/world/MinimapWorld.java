// Stand-in for Xaero's map mods' MinimapWorld: only the members this project calls.
package xaero.hud.minimap.world;

public class MinimapWorld {
}

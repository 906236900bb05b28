// Stand-in for Xaero's map mods' MinimapWorldContainer: only the members this project calls.
package xaero.hud.minimap.world.container;

public class MinimapWorldContainer {
}

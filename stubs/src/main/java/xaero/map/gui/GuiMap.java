// Stand-in for Xaero's map mods' GuiMap: only the members this project calls.
package xaero.map.gui;

public class GuiMap {
}

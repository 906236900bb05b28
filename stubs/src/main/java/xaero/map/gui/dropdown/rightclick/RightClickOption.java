// Stand-in for Xaero's map mods' RightClickOption: only the members this project calls.
package xaero.map.gui.dropdown.rightclick;

public class RightClickOption {
}

// Stand-in for Xaero's World Map's IRightClickableElement: only the members this project calls.
// (Something right-click options act on.)
package xaero.map.gui;

public interface IRightClickableElement {
}

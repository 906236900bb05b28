// Stand-in for Catnip's GuiGameElement: only the members this project calls.
package net.createmod.catnip.gui.element;

public class GuiGameElement {
}

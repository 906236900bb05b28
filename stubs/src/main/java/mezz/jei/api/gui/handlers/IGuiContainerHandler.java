// Stand-in for JEI's IGuiContainerHandler: only the members this project calls.
package mezz.jei.api.gui.handlers;

public class IGuiContainerHandler {
}

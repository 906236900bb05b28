// Stand-in for Catnip's AbstractSimiWidget: only the members this project calls.
package net.createmod.catnip.gui.widget;

public class AbstractSimiWidget {
}

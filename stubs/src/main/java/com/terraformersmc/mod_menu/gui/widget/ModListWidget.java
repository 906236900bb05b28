// Stand-in for Mod Menu's ModListWidget: only the members this project calls.
package com.terraformersmc.mod_menu.gui.widget;

public class ModListWidget {
}

// Stand-in for Mod Menu's ModListEntry: only the members this project calls.
package com.terraformersmc.mod_menu.gui.widget.entries;

public class ModListEntry {
}

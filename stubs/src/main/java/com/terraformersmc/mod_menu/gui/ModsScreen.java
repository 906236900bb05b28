// Stand-in for Mod Menu's ModsScreen: only the members this project calls.
package com.terraformersmc.mod_menu.gui;

public class ModsScreen {
}

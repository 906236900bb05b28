// Stand-in for Mod Menu's Mod: only the members this project calls.
// (A mod as the mod list shows it.)
package com.terraformersmc.mod_menu.util.mod;

public interface Mod {
    String getId();

    String getName();
}

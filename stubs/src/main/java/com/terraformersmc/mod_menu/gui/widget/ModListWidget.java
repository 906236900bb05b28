// Stand-in for Mod Menu's ModListWidget: only the members this project calls.
package com.terraformersmc.mod_menu.gui.widget;

import java.util.List;
import java.util.Locale;

import com.terraformersmc.mod_menu.gui.widget.entries.ModListEntry;
import com.terraformersmc.mod_menu.util.mod.Mod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ObjectSelectionList;

/** The list of mods, filtered by a search term (matched against id and name). */
public class ModListWidget extends ObjectSelectionList<ModListEntry> {
    private final List<Mod> mods;

    public ModListWidget(Minecraft client, int width, int height, int y, int itemHeight, List<Mod> mods) {
        super(client, width, height, y, itemHeight);
        this.mods = mods;
        filter("", false, false);
    }

    /**
     * Here refresh and reposition are ignored, unlike in Mod Menu.
     */
    public void filter(String searchTerm, boolean refresh, boolean reposition) {
        String term = searchTerm.toLowerCase(Locale.ROOT);
        clearEntries();
        for (Mod mod : mods)
            if (term.isEmpty() || mod.getId().toLowerCase(Locale.ROOT).contains(term) || mod.getName().toLowerCase(Locale.ROOT).contains(term))
                addEntry(new ModListEntry(mod));
    }
}

// Stand-in for Mod Menu's ModListEntry: only the members this project calls.
package com.terraformersmc.mod_menu.gui.widget.entries;

import com.terraformersmc.mod_menu.util.mod.Mod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.network.chat.Component;

/** One mod's row in the mod list. */
public class ModListEntry extends ObjectSelectionList.Entry<ModListEntry> {
    protected final Mod mod;

    public ModListEntry(Mod mod) {
        this.mod = mod;
    }

    public Mod getMod() {
        return mod;
    }

    /**
     * Draws nothing. Mod Menu draws the mod's row.
     */
    @Override
    public void render(GuiGraphics graphics, int index, int y, int x, int rowWidth, int rowHeight, int mouseX, int mouseY, boolean hovered, float delta) {
    }

    @Override
    public Component getNarration() {
        return Component.literal(mod.getName());
    }
}

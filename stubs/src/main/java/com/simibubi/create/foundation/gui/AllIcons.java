// Stand-in for Create's AllIcons: only the members this project calls.
package com.simibubi.create.foundation.gui;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;

/** Create's 16x16 GUI icons, each a cell of the icon atlas. Drawing does nothing here. */
public class AllIcons implements ScreenElement {
    public static final AllIcons
            I_CONFIRM = new AllIcons(0, 1),
            I_NONE = new AllIcons(2, 1),
            I_REFRESH = new AllIcons(6, 5),
            I_WHITELIST = new AllIcons(4, 2);

    private final int iconX;
    private final int iconY;

    public AllIcons(int x, int y) {
        this.iconX = x * 16;
        this.iconY = y * 16;
    }

    /**
     * Empty here, while Create draws the icon.
     */
    @Override
    public void render(GuiGraphics graphics, int x, int y) {
    }
}

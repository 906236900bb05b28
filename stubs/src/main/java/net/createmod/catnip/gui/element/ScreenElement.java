// Stand-in for catnip's ScreenElement: only the members this project calls.
package net.createmod.catnip.gui.element;

import net.minecraft.client.gui.GuiGraphics;

public interface ScreenElement {
    void render(GuiGraphics graphics, int x, int y);
}

// Stand-in for Create's IconButton: only the members this project calls.
package com.simibubi.create.foundation.gui.widget;

import net.createmod.catnip.gui.element.ScreenElement;
import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** An 18x18 button showing an icon; subclasses override onClick. */
public class IconButton extends AbstractSimiWidget {
    protected ScreenElement icon;

    public IconButton(int x, int y, ScreenElement icon) {
        this(x, y, 18, 18, icon);
    }

    public IconButton(int x, int y, int w, int h, ScreenElement icon) {
        super(x, y, w, h);
        this.icon = icon;
    }

    /**
     * Only the icon is drawn, one pixel in from the corner. Create's IconButton also draws the
     * button's background, which changes when hovered or pressed.
     */
    @Override
    public void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        if (visible && icon != null)
            icon.render(graphics, getX() + 1, getY() + 1);
    }

    public void setToolTip(Component text) {
        toolTip.clear();
        toolTip.add(text);
    }

    public void setIcon(ScreenElement icon) {
        this.icon = icon;
    }
}

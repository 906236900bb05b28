// Stand-in for Create's Label: only the members this project calls.
package com.simibubi.create.foundation.gui.widget;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.network.chat.Component;

/** A line of text at a position, with a colour and an optional shadow. */
public class Label extends AbstractSimiWidget {
    public Component text;
    protected int color = 0xFFFFFF;
    protected boolean hasShadow = false;

    public Label(int x, int y, Component text) {
        super(x, y, 16, 10);
        this.text = text;
    }

    public Label colored(int color) {
        this.color = color;
        return this;
    }

    public Label withShadow() {
        this.hasShadow = true;
        return this;
    }

    public int getColor() { return color; }
    public boolean hasShadow() { return hasShadow; }
}

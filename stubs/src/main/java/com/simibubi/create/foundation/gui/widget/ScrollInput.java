// Stand-in for Create's ScrollInput: only the members this project calls.
package com.simibubi.create.foundation.gui.widget;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** A widget holding an integer state in [min, max) that the mouse wheel steps through. */
public class ScrollInput extends AbstractSimiWidget {
    protected int min = 0;
    protected int max = 1;
    protected int state = 0;
    protected Component title = Component.empty();

    public ScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public ScrollInput withRange(int min, int max) {
        this.min = min;
        this.max = max;
        return setState(state);
    }

    public ScrollInput titled(MutableComponent title) {
        this.title = title;
        return this;
    }

    public Component getTitle() { return title; }

    public ScrollInput setState(int state) {
        this.state = Math.max(min, Math.min(state, max - 1));
        return this;
    }

    public int getState() { return state; }

    /**
     * A scroll moves the state one step and notifies nothing. Create's ScrollInput also calls its
     * change callback when the state changes.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!active || !visible || !isMouseOver(mouseX, mouseY)) return false;
        int before = state;
        setState(state + (scrollY > 0 ? -1 : scrollY < 0 ? 1 : 0));
        return before != state;
    }
}

// Stand-in for Create's SelectionScrollInput: only the members this project calls.
package com.simibubi.create.foundation.gui.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** A scroll input whose states are the indices of a list of options. */
public class SelectionScrollInput extends ScrollInput {
    protected List<? extends Component> options = new ArrayList<>();

    public SelectionScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public ScrollInput forOptions(List<? extends Component> options) {
        this.options = options;
        return withRange(0, Math.max(1, options.size()));
    }

    public List<? extends Component> getOptions() { return options; }
}

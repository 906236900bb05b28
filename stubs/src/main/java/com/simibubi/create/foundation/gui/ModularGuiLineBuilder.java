// Stand-in for Create's ModularGuiLineBuilder: only the members this project calls.
package com.simibubi.create.foundation.gui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import com.simibubi.create.foundation.gui.widget.Label;
import com.simibubi.create.foundation.gui.widget.SelectionScrollInput;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/** Builds one line of a display link's configuration widgets; each widget is stored under its data key. */
public class ModularGuiLineBuilder {
    private final int x;
    private final int y;
    private final Map<String, AbstractWidget> widgets = new LinkedHashMap<>();

    public ModularGuiLineBuilder(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public ModularGuiLineBuilder addSelectionScrollInput(int x, int width, BiConsumer<SelectionScrollInput, Label> inputTransform, String dataKey) {
        SelectionScrollInput input = new SelectionScrollInput(this.x + x, y - 4, width, 18);
        Label label = new Label(this.x + x + 5, y, Component.empty());
        inputTransform.accept(input, label);
        widgets.put(dataKey, input);
        return this;
    }

    public AbstractWidget get(String dataKey) {
        return widgets.get(dataKey);
    }
}

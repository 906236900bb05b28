// Stand-in for catnip's AbstractSimiWidget: only the members this project calls.
package net.createmod.catnip.gui.widget;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A widget with a tooltip list; rendering goes through doRender. */
public abstract class AbstractSimiWidget extends AbstractWidget {
    protected List<Component> toolTip = new LinkedList<>();

    protected AbstractSimiWidget(int x, int y, int width, int height) {
        super(x, y, width, height, Component.empty());
    }

    public List<Component> getToolTip() {
        return toolTip;
    }

    /**
     * Only forwards to doRender here; catnip also runs beforeRender and afterRender around it and
     * records hover state.
     */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        doRender(graphics, mouseX, mouseY, partialTicks);
    }

    public void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}

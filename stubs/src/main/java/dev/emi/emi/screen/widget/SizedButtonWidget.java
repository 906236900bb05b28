// Stand-in for EMI's SizedButtonWidget: only the members this project calls.
package dev.emi.emi.screen.widget;

import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A small EMI button running an action when pressed. */
public class SizedButtonWidget extends AbstractButton {
    private final Runnable action;

    public SizedButtonWidget(int x, int y, int width, int height, Runnable action) {
        super(x, y, width, height, Component.empty());
        this.action = action;
    }

    @Override
    public void onPress() {
        action.run();
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}

// Stand-in for EMI's EmiScreenManager: only the members this project calls.
package dev.emi.emi.screen;

import dev.emi.emi.api.stack.EmiStackInteraction;
import dev.emi.emi.runtime.EmiDrawContext;
import dev.emi.emi.screen.widget.EmiSearchWidget;
import dev.emi.emi.screen.widget.SizedButtonWidget;
import net.minecraft.client.gui.screens.Screen;

/** EMI's overlay beside container screens: its widgets and input handling. */
public class EmiScreenManager {
    private static SizedButtonWidget tree;
    private static EmiSearchWidget search;
    private static int lastMouseX;
    private static int lastMouseY;

    /** Creates the overlay's widgets for a newly opened screen. */
    public static void addWidgets(Screen screen) {
        tree = new SizedButtonWidget(2, screen.height - 22, 20, 20, () -> {});
        search = null;
    }

    public static void renderWidgets(EmiDrawContext context, int mouseX, int mouseY, float delta, EmiScreenBase base) {
        // Only records the mouse here, while EMI's own method draws the overlay widgets.
        lastMouseX = mouseX;
        lastMouseY = mouseY;
    }

    public static boolean mouseClicked(double mouseX, double mouseY, int button) {
        lastMouseX = (int) mouseX;
        lastMouseY = (int) mouseY;
        return tree != null && tree.visible && tree.isMouseOver(mouseX, mouseY) && tree.mouseClicked(mouseX, mouseY, button);
    }

    public static boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return search != null && search.canConsumeInput() && search.keyPressed(keyCode, scanCode, modifiers);
    }

    /** The stack under the mouse; the stand-in shows no stacks, so there is none. */
    private static EmiStackInteraction getHoveredStack(int mouseX, int mouseY, boolean notClick) {
        return EmiStackInteraction.EMPTY;
    }
}

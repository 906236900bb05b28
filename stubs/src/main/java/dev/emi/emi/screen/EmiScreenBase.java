// Stand-in for EMI's EmiScreenBase: only the members this project calls.
package dev.emi.emi.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/** The screen EMI draws beside: container screens. */
public record EmiScreenBase(Screen screen) {
    /** The current screen as a base for EMI, or null when there is no screen. */
    public static EmiScreenBase getCurrent() {
        Screen screen = Minecraft.getInstance().screen;
        return screen == null ? null : new EmiScreenBase(screen);
    }

    /** True when EMI shows nothing beside this screen (it is not a container screen). */
    public boolean isEmpty() {
        return !(screen instanceof AbstractContainerScreen<?>);
    }
}

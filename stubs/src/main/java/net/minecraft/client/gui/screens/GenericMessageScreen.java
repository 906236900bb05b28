// Stand-in for Minecraft's GenericMessageScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** A screen that only shows its title as a message. */
public class GenericMessageScreen extends Screen {
    public GenericMessageScreen(Component message) {
        super(message);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }
}

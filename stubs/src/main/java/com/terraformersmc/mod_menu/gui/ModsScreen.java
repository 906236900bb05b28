// Stand-in for Mod Menu's ModsScreen: only the members this project calls.
package com.terraformersmc.mod_menu.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The mod list screen; it returns to the screen it was opened from. */
public class ModsScreen extends Screen {
    private final Screen previousScreen;

    public ModsScreen(Screen previousScreen) {
        super(Component.translatable("mod_menu.title"));
        this.previousScreen = previousScreen;
    }

    @Override
    public void onClose() {
        minecraft.setScreen(previousScreen);
    }
}

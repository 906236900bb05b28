// Stand-in for Create's CreateMainMenuScreen: only the members this project calls.
package com.simibubi.create.infrastructure.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Create's main menu screen; it remembers the screen it was opened from. */
public class CreateMainMenuScreen extends Screen {
    protected final Screen parent;

    public CreateMainMenuScreen(Screen parent) {
        super(Component.translatable("create.menu.title"));
        this.parent = parent;
    }

    public Screen getParent() {
        return parent;
    }
}

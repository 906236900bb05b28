// Stand-in for NeoForge's ModListScreen: only the members this project calls.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** NeoForge's list of loaded mods; closing it returns to the screen it was opened from. */
public class ModListScreen extends Screen {
    private final Screen parentScreen;

    public ModListScreen(Screen parentScreen) {
        super(Component.translatable("fml.menu.mods.title"));
        this.parentScreen = parentScreen;
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(parentScreen);
    }
}

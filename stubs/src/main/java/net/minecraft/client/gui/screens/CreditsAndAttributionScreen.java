// Stand-in for Minecraft's CreditsAndAttributionScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/**
 * Adds none of Minecraft's credits and licenses buttons.
 */
public class CreditsAndAttributionScreen extends Screen {
    private final Screen lastScreen;

    public CreditsAndAttributionScreen(Screen lastScreen) {
        super(Component.translatable("credits_and_attribution.screen.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(lastScreen);
    }
}

// Stand-in for Minecraft's StatsScreen: only the members this project calls.
package net.minecraft.client.gui.screens.achievement;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.StatsCounter;

/**
 * Unlike Minecraft's, this stub builds no stat lists and requests no statistics.
 */
public class StatsScreen extends Screen {
    private final Screen lastScreen;
    private final StatsCounter stats;

    public StatsScreen(Screen lastScreen, StatsCounter stats) {
        super(Component.translatable("gui.stats"));
        this.lastScreen = lastScreen;
        this.stats = stats;
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(lastScreen);
    }
}

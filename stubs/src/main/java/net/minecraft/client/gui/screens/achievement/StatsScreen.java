// Stand-in for Minecraft's StatsScreen: only the members this project calls.
package net.minecraft.client.gui.screens.achievement;

public class StatsScreen {
}

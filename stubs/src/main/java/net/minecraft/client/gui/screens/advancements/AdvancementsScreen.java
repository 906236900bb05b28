// Stand-in for Minecraft's AdvancementsScreen: only the members this project calls.
package net.minecraft.client.gui.screens.advancements;

public class AdvancementsScreen {
}

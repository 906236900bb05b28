// Stand-in for Minecraft's OptionsScreen: only the members this project calls.
package net.minecraft.client.gui.screens.options;

public class OptionsScreen {
}

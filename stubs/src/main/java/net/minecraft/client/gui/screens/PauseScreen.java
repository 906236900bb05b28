// Stand-in for Minecraft's PauseScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

public class PauseScreen {
}

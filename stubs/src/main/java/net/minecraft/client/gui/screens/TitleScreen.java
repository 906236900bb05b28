// Stand-in for Minecraft's TitleScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

public class TitleScreen {
}

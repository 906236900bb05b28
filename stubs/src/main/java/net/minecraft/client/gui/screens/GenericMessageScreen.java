// Stand-in for Minecraft's GenericMessageScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

public class GenericMessageScreen {
}

// Stand-in for Minecraft's ConfirmScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

public class ConfirmScreen {
}

// Stand-in for Minecraft's ConfirmLinkScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

public class ConfirmLinkScreen {
}

// Stand-in for Minecraft's DisconnectedScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

public class DisconnectedScreen {
}

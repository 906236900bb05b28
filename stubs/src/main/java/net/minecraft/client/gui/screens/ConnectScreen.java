// Stand-in for Minecraft's ConnectScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

public class ConnectScreen {
}

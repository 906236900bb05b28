// Stand-in for Minecraft's ShareToLanScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

public class ShareToLanScreen {
}

// Stand-in for Minecraft's PlayerTabOverlay: only the members this project calls.
package net.minecraft.client.gui.components;

public class PlayerTabOverlay {
}

// Stand-in for Minecraft's AbstractButton: only the members this project calls.
package net.minecraft.client.gui.components;

public class AbstractButton {
}

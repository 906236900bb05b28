// Stand-in for Minecraft's Button: only the members this project calls.
package net.minecraft.client.gui.components;

public class Button {
}

// Stand-in for Minecraft's AbstractWidget: only the members this project calls.
package net.minecraft.client.gui.components;

public class AbstractWidget {
}

// Stand-in for Minecraft's Gui: only the members this project calls.
package net.minecraft.client.gui;

public class Gui {
}

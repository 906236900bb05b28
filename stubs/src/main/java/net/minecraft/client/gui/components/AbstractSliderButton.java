// Stand-in for Minecraft's AbstractSliderButton: only the members this project calls.
package net.minecraft.client.gui.components;

public class AbstractSliderButton {
}

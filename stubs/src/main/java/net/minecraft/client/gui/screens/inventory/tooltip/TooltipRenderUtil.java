// Stand-in for Minecraft's TooltipRenderUtil: only the members this project calls.
package net.minecraft.client.gui.screens.inventory.tooltip;

public class TooltipRenderUtil {
}

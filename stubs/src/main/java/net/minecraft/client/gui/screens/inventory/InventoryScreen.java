// Stand-in for Minecraft's InventoryScreen: only the members this project calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /** Would draw the entity in the box, turned towards the mouse; nothing is drawn here. */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, int x1, int y1, int x2, int y2, int scale,
                                                         float yOffset, float mouseX, float mouseY, LivingEntity entity) {
    }
}

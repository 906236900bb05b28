// Stand-in for Brassworks Missions' UiScreenRenderHelper: only the members this project calls.
package net.elnerex.brassworksmissions.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

public class UiScreenRenderHelper {
    /** Draws the player's model facing the mouse (drawing does nothing in the stand-in host). */
    public static void renderPlayerModel(GuiGraphics graphics, int mouseX, int mouseY, Player player, int x, int y, float partialTicks) {
    }
}

// Stand-in for Minecraft's PlayerTabOverlay: only the members this project calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

/** The tab list with its header and footer. */
public class PlayerTabOverlay {
    private final Minecraft minecraft;
    private final Gui gui;
    private Component header;
    private Component footer;

    public PlayerTabOverlay(Minecraft minecraft, Gui gui) {
        this.minecraft = minecraft;
        this.gui = gui;
    }

    public void render(GuiGraphics graphics, int width, Scoreboard scoreboard, Objective objective) {
        if (minecraft.player == null) return;
        int y = 10;
        for (PlayerInfo info : minecraft.player.connection.getListedOnlinePlayers()) {
            graphics.fill(0, y, width, y + 8, 553648127);
            PlayerFaceRenderer.draw(graphics, info.getSkin().texture(), 0, y, 8, true, false);
            renderPingIcon(graphics, width, 0, y, info);
            y += 9;
        }
    }

    /**
     * Draws nothing here; Minecraft's overlay draws a signal-strength icon picked from the
     * player's latency.
     */
    protected void renderPingIcon(GuiGraphics graphics, int width, int x, int y, PlayerInfo info) {
    }
}

// Stand-in for Minecraft's Gui: only the members this project calls.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.network.chat.Component;

/** The in-game HUD: the chat, the tab list and the action bar message. */
public class Gui {
    private final Minecraft minecraft;
    private final ChatComponent chat;
    private final PlayerTabOverlay tabList;
    private Component overlayMessageString;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.chat = new ChatComponent(minecraft);
        this.tabList = new PlayerTabOverlay(minecraft, this);
    }

    public ChatComponent getChat() { return chat; }
    public PlayerTabOverlay getTabList() { return tabList; }

    /**
     * animateColor is ignored and the message never expires here; the real Gui fades it out after
     * a while.
     */
    public void setOverlayMessage(Component message, boolean animateColor) {
        this.overlayMessageString = message;
    }

    /** The action bar text last shown (the stand-in's window onto it). */
    public Component getOverlayMessage() { return overlayMessageString; }

    private void renderOverlayMessage(GuiGraphics graphics, DeltaTracker deltaTracker) {
        if (overlayMessageString != null) {
            graphics.drawStringWithBackdrop(minecraft.font, overlayMessageString, 0, 0, minecraft.font.width(overlayMessageString), -1);
        }
    }

    private void renderSelectedItemName(GuiGraphics graphics, int yShift) {
    }
}

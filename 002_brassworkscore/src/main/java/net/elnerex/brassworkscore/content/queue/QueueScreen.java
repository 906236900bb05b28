/*
 * Draws a full-screen queue panel showing position and total, an estimated wait range and the time
 * since the screen object was created. The panel also has a leave button and a vote button.
 * QueueHandler creates the screen and feeds it through updateData, and render reads those fields
 * every frame, so new values appear on the next frame without rebuilding widgets. Position -1 is
 * the waiting state and shows only a connecting line. Escape cannot close the screen; it ends
 * through the leave button or when the handler replaces or closes it.
 */
package net.elnerex.brassworkscore.content.queue;

import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.leaderboard.ui.LeaderboardEntryWidget;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public class QueueScreen extends Screen {

    private static final ResourceLocation QUEUE_GUI_TEXTURE = Brassworkscore.asResource("textures/gui/queue.png");

    /**
     * All three are opened together on each click of the vote button.
     */
    String voteUrl1 = "https://votes-one.example/server/queue-smp-1/vote";
    String voteUrl2 = "https://votes-two.example/server/queue-smp-2/vote";
    String voteUrl3 = "https://votes-three.example/server/queue-smp-3/vote";

    /**
     * These bound the per-player wait used for the ETA. Position 5 gives 100 to 450 seconds, shown
     * as "1m 40s - 7m 30s".
     */
    private static final int MIN_SECONDS_PER_PLAYER = 20;
    private static final int MAX_SECONDS_PER_PLAYER = 90;

    private static final int COLOR_HIGHLIGHT = 0x94B5DD;
    private static final int COLOR_SECONDARY = 0x528FDE;
    private static final int COLOR_LABEL = 0xFFFFFF;

    /**
     * The panel size in pixels equals the texture size passed to blit, so the texture is drawn at
     * 1:1 scale.
     */
    private final int imageWidth = 192;
    private final int imageHeight = 111;
    private int leftPos, topPos;
    /**
     * -1 means no queue data has arrived yet.
     */
    private int position = -1;
    private int total = 0;

    /**
     * This is set when the object is built, so elapsed time counts from the screen's creation, not
     * from login.
     */
    private long startTime = System.currentTimeMillis();

    private IconButton leaveButton;
    private IconButton voteButton;

    public QueueScreen() {
        super(Component.literal("Brassworks Queue"));
    }

    @Override
    protected void init() {
        super.init();
        // init runs when the screen opens and again on every resize, so the panel is re-centred
        // each time. A 427-pixel-wide window gives leftPos (427-192)/2 = 117.
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = (this.height - this.imageHeight) / 2;

        // The button offsets are relative to the panel origin, and the vote button sits 22 pixels
        // left of the leave button.
        this.leaveButton = new IconButton(this.leftPos + 147, this.topPos + 63, BrassworksGuiTextures.QUEUE_LEAVE_BUTTON) {
            @Override
            public void onClick(double pMouseX, double pMouseY) {
                leaveQueue();
            }
        };
        this.leaveButton.setToolTip(Component.literal("Leave Queue"));
        this.addRenderableWidget(this.leaveButton);

        this.voteButton = new IconButton(this.leftPos + 125, this.topPos + 63, AllIcons.I_WHITELIST) {
            @Override
            public void onClick(double pMouseX, double pMouseY) {
                // Each address goes to the platform's URI handler, normally the system browser.
                Util.getPlatform().openUri(voteUrl1);
                Util.getPlatform().openUri(voteUrl2);
                Util.getPlatform().openUri(voteUrl3);
            }
        };
        this.voteButton.setToolTip(Component.literal("Open Vote Sites"));
        this.addRenderableWidget(this.voteButton);
    }

    private void leaveQueue() {
        // Without a live connection, the click does nothing.
        if (this.minecraft != null && this.minecraft.getConnection() != null) {
            this.minecraft.getConnection().disconnect(Component.literal("Left Queue"));

            // After disconnecting, the client level is cleared and the server list is shown with
            // the title screen as its parent, so backing out of the list reaches the title screen.
            this.minecraft.clearClientLevel(this);

            this.minecraft.setScreen(new net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen(new net.minecraft.client.gui.screens.TitleScreen()));
        }
    }

    /**
     * The values are stored without checks, and the next render draws them.
     */
    public void updateData(int position, int total) {
        this.position = position;
        this.total = total;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The layers are drawn in order so each covers the previous one: menu panorama, darkening
        // overlay, panel texture, labels, then widgets.
        this.PANORAMA.render(graphics, this.width, this.height, 1.0F, partialTick);
        this.renderTransparentBackground(graphics);

        this.renderBg(graphics);
        this.renderLabels(graphics);

        for (net.minecraft.client.gui.components.Renderable renderable : this.renderables) {
            renderable.render(graphics, mouseX, mouseY, partialTick);
        }

        // The leave tooltip is drawn after the widgets so it appears above them.
        if (this.leaveButton.isHovered()) {
            graphics.renderTooltip(this.font, Component.literal("Leave Queue"), mouseX, mouseY);
        }
    }

    protected void renderBg(GuiGraphics graphics) {
        graphics.blit(QUEUE_GUI_TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
    }

    protected void renderLabels(GuiGraphics graphics) {
        int cx = this.leftPos + this.imageWidth / 2;
        // The text block sits 7 pixels below the panel centre. ETA and elapsed lines start 68
        // pixels left of centre and are cut to 92 pixels.
        int cy = this.topPos + this.imageHeight / 2 + 7;
        int labelX = cx - 68;
        int maxWidth = 92;

        if (position == -1) {
            graphics.drawCenteredString(this.font, "Connecting...", cx, cy - 5, 0xAAAAAA);
        } else {
            graphics.drawCenteredString(this.font, Component.literal("Position: ")
                    .append(Component.literal(String.valueOf(position)).withColor(COLOR_HIGHLIGHT))
                    .append(" / " + total), cx, cy - 15, COLOR_LABEL);

            // The long cast avoids int overflow, since 30,000,000 × 90 already exceeds the int
            // range.
            long minEst = (long) position * MIN_SECONDS_PER_PLAYER;
            long maxEst = (long) position * MAX_SECONDS_PER_PLAYER;

            String etaValue;
            // This holds only when position × 90 is under 60, that is, position 0 or negative.
            // Position 1 gives "20s - 1m 30s".
            if (maxEst < 60) {
                etaValue = "< 1m";
            } else {
                etaValue = formatDuration(minEst) + " - " + formatDuration(maxEst);
            }

            // The elapsed time is recomputed every frame in whole seconds.
            long elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000;
            String elapsedValue = formatDuration(elapsedSeconds);

            renderTruncatedLine(graphics, "ETA: ", etaValue, labelX, cy + 1, maxWidth, COLOR_LABEL, COLOR_HIGHLIGHT);
            renderTruncatedLine(graphics, "Elapsed: ", elapsedValue, labelX, cy + 11, maxWidth, COLOR_LABEL, COLOR_SECONDARY);
        }
    }

    /**
     * The truncated "label + value" string fits maxWidth. If the label survives whole, the label
     * and the remaining value are drawn in separate colours, with the value placed after the
     * label's measured width. Otherwise the whole truncated text is drawn in the label colour.
     */
    private void renderTruncatedLine(GuiGraphics graphics, String label, String value, int x, int y, int maxWidth, int colorLabel, int colorValue) {
        String fullString = label + value;
        String truncatedFull = LeaderboardEntryWidget.truncateString(this.font, fullString, maxWidth);

        if (truncatedFull.startsWith(label)) {
            graphics.drawString(this.font, label, x, y, colorLabel);
            String remainingValue = truncatedFull.substring(label.length());
            int labelWidth = this.font.width(label);
            graphics.drawString(this.font, remainingValue, x + labelWidth, y, colorValue);
        } else {
            graphics.drawString(this.font, truncatedFull, x, y, colorLabel);
        }
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // Returning false keeps Escape from dismissing the queue screen.
        return false;
    }

    /**
     * Zero or negative input gives "0s", 45 gives "45s" and 100 gives "1m 40s". For 3725, hours is
     * 1 and minutes is 2, giving "1h 2m": seconds are dropped once hours are present. Zero parts
     * are omitted, so 3600 gives "1h".
     */
    private String formatDuration(long totalSeconds) {
        if (totalSeconds <= 0) return "0s";
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("h");
            if (minutes > 0) sb.append(" ").append(minutes).append("m");
        } else if (minutes > 0) {
            sb.append(minutes).append("m");
            if (seconds > 0) sb.append(" ").append(seconds).append("s");
        } else {
            sb.append(seconds).append("s");
        }
        return sb.toString();
    }
}

/*
 * Holds one on-screen notification: its text pre-wrapped to at most six lines, its icon, its
 * height, its animated position, and a timer that stops while the mouse is over the notifications.
 * NotificationManager creates it and moves currentY and currentXOffset each frame. The manager
 * must call tickPause before isExpired so that hovered time is left out.
 */
package net.elnerex.brassworkscore.content.notification;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.foundation.config.ClientConfig;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public class BrassNotification {
    public final Component text;
    public final ItemStack itemIcon;
    public final BrassworksGuiTextures textureIcon;
    public final int textPadding;

    public final long spawnTime;
    private long totalPausedTime = 0;
    private long lastTickTime;

    public boolean isDismissed = false;
    /**
     * currentY stays 0 until NotificationManager places the notification; that zero is read as
     * "not yet positioned".
     */
    public float currentY;
    public float currentXOffset;
    public List<FormattedCharSequence> bakedLines;

    public static final int MAX_LINES = 6;
    public static final int WIDTH = 160;
    public static final int PADDING = 3;
    public final int height;

    public BrassNotification(Component text, ItemStack itemIcon, BrassworksGuiTextures textureIcon, Font font, int textPadding) {
        this.text = text;
        this.itemIcon = itemIcon;
        this.textureIcon = textureIcon;
        this.textPadding = textPadding; // Store the requested padding

        this.spawnTime = System.currentTimeMillis();
        this.lastTickTime = spawnTime;

        // This is the room for text after the icon area and the indent. With textPadding 2 it is
        // 160 - 20 - 2 = 138 pixels.
        int maxTextWidth = WIDTH - 20 - textPadding;
        List<FormattedCharSequence> lines = font.split(text, maxTextWidth);

        if (lines.size() > MAX_LINES) {
            String fullText = text.getString();
            // Guesses from the line ratio how many characters fit in six lines. Example: 300
            // characters wrapping to 12 lines gives 300 × 6 / 12 = 150, and taking 3 off for the
            // ellipsis leaves 147.
            int estimatedChars = (fullText.length() * MAX_LINES) / lines.size();
            estimatedChars = Math.max(0, estimatedChars - 3);

            if (estimatedChars < fullText.length()) {
                String truncatedStr = fullText.substring(0, estimatedChars) + "...";
                lines = font.split(Component.literal(truncatedStr), maxTextWidth);

                // Each pass drops the trailing "..." plus one more character and then re-adds
                // "...". The text therefore shrinks by one character per rewrap until it fits or
                // is down to four characters.
                while (lines.size() > MAX_LINES && truncatedStr.length() > 4) {
                    truncatedStr = truncatedStr.substring(0, truncatedStr.length() - 4) + "...";
                    lines = font.split(Component.literal(truncatedStr), maxTextWidth);
                }
            }
        }

        this.bakedLines = lines;
        // Height depends on the font line height (9px)
        this.height = Math.max(18, (4 + 1) + (bakedLines.size() * font.lineHeight) + PADDING);

        // Starts 170 pixels right of its slot, off screen, so that it slides in.
        this.currentXOffset = WIDTH + 10;
    }

    /**
     * Adds the time since the previous call to totalPausedTime only when hasMouse is true.
     * lastTickTime is updated either way, so a hover never counts time from before it began.
     */
    public void tickPause(boolean hasMouse) {
        long now = System.currentTimeMillis();
        if (hasMouse) {
            totalPausedTime += (now - lastTickTime);
        }
        lastTickTime = now;
    }

    public boolean isExpired(boolean hasMouse) {
        double displayTime = ClientConfig.NOTIFICATION_DISPLAY_TIME.get();
        long displayTimeMs = (long)(displayTime * 1000);

        // The display time is set in seconds, so 5.0 becomes 5000 ms of unpaused time. This
        // returns false once the notification is dismissed and while the mouse is over it.
        return !isDismissed && !hasMouse && (System.currentTimeMillis() - spawnTime - totalPausedTime > displayTimeMs);
    }
}

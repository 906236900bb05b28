package net.elnerex.brassworkscore.content.vote.ui;

import java.util.concurrent.TimeUnit;

import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-side cache of the last vote time per site, in epoch milliseconds; 0 means no vote
 * recorded.
 */
@OnlyIn(Dist.CLIENT)
public class ClientVoteData {
    public static long voteTime1 = 0;
    public static long voteTime2 = 0;
    public static long voteTime3 = 0;

    private static final long COOLDOWN_DURATION = TimeUnit.HOURS.toMillis(24);

    /**
     * Updates the client with the latest vote timestamps from the server.
     */
    public static void update(long t1, long t2, long t3) {
        voteTime1 = t1;
        voteTime2 = t2;
        voteTime3 = t3;
    }

    /**
     * Calculates the remaining cooldown time for a specific site.
     *
     * @param siteId The site ID (1, 2, or 3).
     * @return The remaining cooldown in milliseconds, or 0 if not on cooldown.
     */
    public static long getCooldown(int siteId) {
        // Any site ID outside 1 to 3 maps to 0, so it always reports no cooldown.
        long voteTime = switch (siteId) {
            case 1 -> voteTime1;
            case 2 -> voteTime2;
            case 3 -> voteTime3;
            default -> 0;
        };

        if (voteTime == 0) {
            return 0; // Never voted
        }

        // A vote at time T stays on cooldown until T plus 86,400,000 ms (24 hours).
        long expiryTime = voteTime + COOLDOWN_DURATION;
        long remaining = expiryTime - System.currentTimeMillis();

        // Clamped so an expired cooldown, or a clock past the expiry, reads as 0 rather than
        // negative.
        return Math.max(0, remaining);
    }

    /**
     * Formats a duration in milliseconds into a human-readable string (e.g., "5h 32m 11s").
     *
     * @param millis The duration in milliseconds.
     * @return A formatted string.
     */
    public static String formatCooldown(long millis) {
        // Hours are not wrapped into days, so 30 hours prints as "30h 0m 0s"; leftover
        // milliseconds are truncated.
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        return String.format("%dh %dm %ds", hours, minutes, seconds);
    }

    /**
     * Gets the correct tooltip for a button based on its cooldown status.
     *
     * @param siteId The site ID (1, 2, or 3).
     * @return A Component for the tooltip.
     */
    public static Component getCooldownTooltip(int siteId) {
        long cooldown = getCooldown(siteId);
        if (cooldown > 0) {
            return Component.literal("Next vote in: " + formatCooldown(cooldown));
        } else {
            return Component.literal("Vote site is ready!");
        }
    }
}

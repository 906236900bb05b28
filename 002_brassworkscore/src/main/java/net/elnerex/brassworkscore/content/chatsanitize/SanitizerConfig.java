/*
 * Holds a fixed set of blocked substrings, with a check for whether text contains any of them and
 * a pass that removes them. The set is filled once when the class loads, and only when the
 * platform reports a non-development environment. In development the set stays empty, so the check
 * always returns false and sanitizing returns the text unchanged.
 */
package net.elnerex.brassworkscore.content.chatsanitize;

import java.util.HashSet;
import java.util.Set;

import net.mehvahdjukaar.moonlight.api.platform.PlatHelper;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;

public class SanitizerConfig {

    private static final Set<String> BLOCKED_CONTENT = new HashSet<>();

    static {
        if (!PlatHelper.isDev()) {
            BLOCKED_CONTENT.add("BRASSWORKS_SECURE_QUEUE");
            BLOCKED_CONTENT.add(String.valueOf('\uE000'));
            BLOCKED_CONTENT.add(String.valueOf('\uE001'));
            BLOCKED_CONTENT.add(String.valueOf('\uE002'));
            BLOCKED_CONTENT.add("\uD83D\uDEC8");
            BLOCKED_CONTENT.add("\uE021");
            BLOCKED_CONTENT.add("\uE029");
            BLOCKED_CONTENT.add("\uE02A");
            BLOCKED_CONTENT.add("\uE02B");
            BLOCKED_CONTENT.add("\uE02C");
            BLOCKED_CONTENT.add("\uE02D");
            BLOCKED_CONTENT.add("\uE035");
            BLOCKED_CONTENT.add("\uF8AC");
            BLOCKED_CONTENT.add("\uEFA2");
            BLOCKED_CONTENT.add("\uE931");
            BLOCKED_CONTENT.add("\uE93E");
            BLOCKED_CONTENT.add("\uE958");
            BLOCKED_CONTENT.addAll(BrassworksGlyphs.getAllCharactersList());
        }
    }

    public static boolean containsBlockedContent(String text) {
        // Null and empty text return false at once, without scanning the set.
        if (text == null || text.isEmpty()) return false;
        for (String blocked : BLOCKED_CONTENT) {
            if (text.contains(blocked)) {
                return true;
            }
        }
        return false;
    }

    public static String sanitize(String text) {
        // Null maps to an empty string, so callers always get a non-null result.
        if (text == null) return "";
        String cleanText = text;
        for (String blocked : BLOCKED_CONTENT) {
            if (cleanText.contains(blocked)) {
                cleanText = cleanText.replace(blocked, "");

            }
        }
        return cleanText;
    }
}

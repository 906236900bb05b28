package net.elnerex.brassworkscore.foundation.util;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

/**
 * Utility class for marking chat text with custom backgrounds
 */
public class ChatBackgroundStyler {

    // Markers for hex colors only (enums have their own chars directly)
    public static final char HEX_START = '\uE001';  // Private use area character for hex start
    /**
     * Hex markers sit in the private use area, so they do not collide with ordinary chat text, and
     * must differ from every PredefinedColor marker.
     */
    public static final char HEX_END = '\uE002';    // Private use area character for hex end

    public record BufferedChar(int codePoint, Style style) {}

    // Predefined colors with their marker characters
    public enum PredefinedColor {
        RED('\uE003', 0xFF0000),
        BLUE('\uE004', 0x0000FF),
        GREEN('\uE005', 0x00FF00),
        BLACK('\uE007', 0x000000);

        public final char marker;
        public final int rgb;

        PredefinedColor(char marker, int rgb) {
            this.marker = marker;
            this.rgb = rgb;
        }

        /**
         * Linear scan over four entries; returns null when c is not one of the markers.
         */
        public static PredefinedColor fromChar(char c) {
            for (PredefinedColor color : values()) {
                if (color.marker == c) {
                    return color;
                }
            }
            return null;
        }
    }

    /**
     * Apply a hex color background to text
     * @param original The original text component
     * @param hexCode hex code (with or without #)
     * @return New component with background marker
     */
    public static MutableComponent applyHexBackground(Component original, String hexCode) {
        // A leading # is added only when missing, so "FF0000" and "#FF0000" produce the same
        // marker text.
        if (!hexCode.startsWith("#")) {
            hexCode = "#" + hexCode;
        }

        // Wrap the hex code between the start and end markers
        String tag = HEX_START + hexCode + HEX_END;
        // The marker goes in front of the original, so the text reads start marker, hex code, end
        // marker, then the message.
        return Component.literal(tag).append(original);
    }

    /**
     * Apply a predefined color background to text
     * @param original The original text component
     * @param color The predefined color
     * @return New component with background marker
     */
    public static MutableComponent applyEnumBackground(Component original, PredefinedColor color) {
        // Predefined colors need no end marker because the single marker char identifies the
        // color.
        return Component.literal(String.valueOf(color.marker)).append(original);
    }

    /**
     * Apply hex background to plain text
     */
    public static String applyHexBackground(String original, String hexCode) {
        if (!hexCode.startsWith("#")) {
            hexCode = "#" + hexCode;
        }
        // Same layout as the component form, for callers working with raw strings.
        return HEX_START + hexCode + HEX_END + original;
    }
}

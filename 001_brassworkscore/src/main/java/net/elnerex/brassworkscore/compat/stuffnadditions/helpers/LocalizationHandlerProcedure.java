/*
 * Splits a text on single spaces and packs the words greedily into tooltip lines of at most 38
 * visible characters. Each line gets the colour prefix chosen by type, and any type other than 0
 * or 1 gets no prefix.
 */
package net.elnerex.brassworkscore.compat.stuffnadditions.helpers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Localization handler for tooltip text wrapping.
 * type 0 → purple (§5) color prefix
 * type 1 → space + purple prefix
 * type 2 → no color prefix (default white)
 */
public class LocalizationHandlerProcedure {

    public static List<Component> execute(String text, int type) {
        int maxlen = 38;
        String[] words = text.split(" ");
        List<Component> result = new ArrayList<>();
        String colorPrefix = "";
        if (type == 0) colorPrefix = "§5";
        if (type == 1) colorPrefix = " §5";
        if (type == 2) colorPrefix = "";

        StringBuilder currentLine = new StringBuilder();
        for (String word : words) {
            // The formatting codes §d, §5 and §7 are stripped before measuring, so they add no
            // width. A word longer than 38 flushes the pending line and then takes a line of its
            // own, unbroken.
            if (word.replace("§d", "").replace("§5", "").replace("§7", "").length() > maxlen) {
                if (currentLine.length() > 0) {
                    result.add(Component.literal(colorPrefix + currentLine.toString().trim()));
                    currentLine.setLength(0);
                }
                result.add(Component.literal(colorPrefix + word));
            } else if (currentLine.toString().trim()
                    .replace("§d", "").replace("§5", "").replace("§7", "").length()
                    + word.replace("§d", "").replace("§5", "").replace("§7", "").length()
                    + 1 <= maxlen) {
                // Reached when the current length plus the word plus one space is at most 38. With
                // "aaaa" pending, a 33-letter word gives 4+33+1 = 38 and joins the line, while a
                // 34-letter word gives 39 and starts a new line.
                if (currentLine.length() > 0) currentLine.append(" ");
                currentLine.append(word);
            } else {
                result.add(Component.literal(colorPrefix + currentLine.toString().trim()));
                currentLine.setLength(0);
                currentLine.append(word);
            }
        }
        if (currentLine.length() > 0) {
            result.add(Component.literal(colorPrefix + currentLine.toString().trim()));
        }
        return result;
    }
}

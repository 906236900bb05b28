// Stand-in for Emojiful's EmojiFontHelper: only the members this project calls.
package com.hrznstudio.emojiful.render;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.Pair;

import com.hrznstudio.emojiful.Emojiful;
import com.hrznstudio.emojiful.api.Emoji;

public class EmojiFontHelper {
    /** The character an emoji takes in the processed text. */
    public static final char PLACEHOLDER = '\u2603';
    private static final Pattern EMOJI_CODE = Pattern.compile(":([a-zA-Z0-9_+-]+):");

    /** Replaces each known ":name:" with one placeholder character; the map gives each emoji by its index in the result. */
    public static Pair<String, HashMap<Integer, Emoji>> getEmojiFormattedString(String text) {
        HashMap<Integer, Emoji> emojis = new HashMap<>();
        StringBuilder out = new StringBuilder();
        Matcher matcher = EMOJI_CODE.matcher(text);
        int last = 0;
        while (matcher.find()) {
            Emoji emoji = Emojiful.EMOJI_MAP.get(matcher.group(1));
            if (emoji == null) continue;
            out.append(text, last, matcher.start());
            emojis.put(out.length(), emoji);
            out.append(PLACEHOLDER);
            last = matcher.end();
        }
        out.append(text.substring(last));
        return Pair.of(out.toString(), emojis);
    }
}

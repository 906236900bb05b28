/*
 * Turns a code string into one colored chat component per line, using per-language regexes loaded
 * from a JSON resource. init must run first to fill the alias-to-pattern map and replace the
 * default colors. Until then, or for a null or unknown alias, highlight gives every line the
 * default color. Each pattern must define the named groups comment, string, keyword, number and
 * macro, because Matcher.group throws for a group name that the pattern lacks.
 */
package net.elnerex.brassworkscore.foundation.markdown.render;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.elnerex.brassworkscore.Brassworkscore;

public class SyntaxHighlighter {

    /**
     * Keys are lowercased aliases, and several aliases can share one compiled Pattern.
     */
    private static final Map<String, Pattern> RULES = new HashMap<>();

    /**
     * Colors are 0xRRGGBB values, and these defaults apply until init replaces them with the JSON
     * "colors" object.
     */
    private static class Colors {
        int comment = 0x6A9955;
        int string = 0xCE9178;
        int keyword = 0x569CD6;
        int number = 0xB5CEA8;
        int macro = 0xC586C0;
        int defaultColor = 0xD4D4D4;
    }

    private static class LangDef {
        List<String> aliases;
        String pattern;
    }

    private static class SyntaxConfig {
        Colors colors;
        List<LangDef> languages;
    }

    // --- MAIN INITIALIZATION ---
    public static void init() {
        try (InputStream stream = SyntaxHighlighter.class
                .getResourceAsStream("/assets/brassworkscore/syntax_rules.json")) {
            if (stream == null) {
                Brassworkscore.LOGGER.error("[Brassworks] Could not find syntax_rules.json!");
                return;
            }
            SyntaxConfig config = new Gson().fromJson(new InputStreamReader(stream), SyntaxConfig.class);
            COLORS = config.colors;

            for (LangDef lang : config.languages) {
                Pattern compiled = Pattern.compile(lang.pattern);
                // A repeated alias in a later language overwrites the entry from an earlier one.
                for (String alias : lang.aliases)
                    RULES.put(alias.toLowerCase(), compiled);
            }
            Brassworkscore.LOGGER.info("[Brassworks] Loaded syntax highlighting for " + RULES.size() + " language aliases.");
        }
         catch (Exception e) {
            // Any failure, including a bad regex, is logged and stops loading, while aliases
            // registered before the failure stay in the map.
            Brassworkscore.LOGGER.error("Exception Caught while initializing syntax highlighter " + e);
        }
    }

    /**
     * Static initializers run in textual order when the class initializes, before any call to
     * init, so this default cannot overwrite what init loads.
     */
    private static Colors COLORS = new Colors();

    public static List<Component> highlight(String languageAlias, String code) {
        Pattern pattern = (languageAlias != null) ? RULES.get(languageAlias.toLowerCase()) : null;
        List<Component> finalLines = new ArrayList<>();

        if (pattern == null) {
            Style defaultStyle = Style.EMPTY.withColor(TextColor.fromRgb(COLORS.defaultColor));
            // A limit of -1 keeps trailing empty strings, so a trailing newline produces an empty
            // final line, just as the highlighted path does.
            for (String line : code.split("\n", -1))
                finalLines.add(Component.literal(line).withStyle(defaultStyle));
            return finalLines;
        }

        Matcher matcher = pattern.matcher(code);
        List<Token> tokens = new ArrayList<>();
        int lastEnd = 0;

        while (matcher.find()) {
            // Text between matches becomes a default-colored token, so no characters are lost.
            if (matcher.start() > lastEnd)
                tokens.add(new Token(code.substring(lastEnd, matcher.start()), COLORS.defaultColor));
            int color = COLORS.defaultColor;

            // The order of these checks decides the color whenever more than one group took part
            // in a match.
            if (matcher.group("comment") != null)
                color = COLORS.comment;
            else if (matcher.group("string") != null)
                color = COLORS.string;
            else if (matcher.group("keyword") != null)
                color = COLORS.keyword;
            else if (matcher.group("number") != null)
                color = COLORS.number;
            else if (matcher.group("macro") != null)
                color = COLORS.macro;

            tokens.add(new Token(matcher.group(), color));
            lastEnd = matcher.end();
        }
        if (lastEnd < code.length())
            tokens.add(new Token(code.substring(lastEnd), COLORS.defaultColor));

        // Split tokens at newlines into one component per line
        MutableComponent currentLine = Component.empty();
        for (Token token : tokens) {
            // A token that spans lines is cut at each newline, and each piece keeps the token's
            // color. For example, "a\nb" gives the parts "a" and "b": "a" ends the current line
            // and "b" starts the next one.
            String[] parts = token.text.split("\n", -1);
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    finalLines.add(currentLine);
                    currentLine = Component.empty();
                }
                if (!parts[i].isEmpty()) {
                    currentLine.append(Component.literal(parts[i]).withStyle(
                            Style.EMPTY.withColor(TextColor.fromRgb(token.color))));
                }
            }
        }
        // The last line is added even when it is empty, so an empty code string still yields one
        // component.
        finalLines.add(currentLine);
        return finalLines;
    }

    private static class Token {
        String text;
        int color;

        Token(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }
}

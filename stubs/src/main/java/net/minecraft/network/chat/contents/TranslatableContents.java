// Stand-in for Minecraft's TranslatableContents: only the members this project calls.
package net.minecraft.network.chat.contents;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * A translation key with arguments. The text is the current Language's translation of the key (the
 * fallback, else the key itself, when it has none) with "%s" / "%1$s" filled from the arguments and
 * "%%" as a percent sign.
 */
public class TranslatableContents implements ComponentContents {
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String getKey() { return key; }

    public String getFallback() { return fallback; }

    public Object[] getArgs() { return args; }

    /** The pattern split into text pieces and argument references. */
    private List<FormattedText> decompose() {
        String pattern = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        List<FormattedText> parts = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c == '%' && i + 1 < pattern.length()) {
                char d = pattern.charAt(i + 1);
                if (d == '%') {
                    text.append('%');
                    i += 2;
                    continue;
                }
                int index = -1;
                int end = -1;
                if (d == 's') {
                    index = next++;
                    end = i + 2;
                } else if (Character.isDigit(d)) {
                    int j = i + 1;
                    while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
                    if (j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                        index = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                        end = j + 2;
                    }
                }
                if (end > 0) {
                    if (!text.isEmpty()) parts.add(FormattedText.of(text.toString()));
                    text.setLength(0);
                    parts.add(argument(index));
                    i = end;
                    continue;
                }
            }
            // An unrecognised sequence such as "%d" or a trailing "%" is kept as plain text in
            // this stub, whereas Minecraft treats it as a format error and shows the whole
            // untranslated pattern.
            text.append(c);
            i++;
        }
        if (!text.isEmpty()) parts.add(FormattedText.of(text.toString()));
        return parts;
    }

    private FormattedText argument(int index) {
        // An argument index outside the array gives empty text in this stub, whereas Minecraft
        // fails the pattern and shows it raw.
        if (index < 0 || index >= args.length) return FormattedText.EMPTY;
        Object arg = args[index];
        if (arg instanceof FormattedText t) return t;
        return FormattedText.of(String.valueOf(arg));
    }

    @Override
    public <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
        // This stub splits the pattern again on every visit, whereas Minecraft caches the parts
        // for each language.
        for (FormattedText part : decompose()) {
            Optional<T> r = part.visit(consumer);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        for (FormattedText part : decompose()) {
            Optional<T> r = part.visit(consumer, style);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && key.equals(t.key) && Objects.equals(fallback, t.fallback)
                && Arrays.equals(args, t.args);
    }

    @Override
    public int hashCode() { return Objects.hash(key, fallback, Arrays.hashCode(args)); }

    @Override
    public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}

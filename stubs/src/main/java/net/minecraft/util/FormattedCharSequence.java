// Stand-in for Minecraft's FormattedCharSequence: only the members this project calls.
package net.minecraft.util;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import java.util.List;
import java.util.Optional;

/** A run of styled code points that is handed, one by one, to a sink. */
@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    /** Hands each code point to the sink; false when the sink stopped the walk. */
    boolean accept(FormattedCharSink sink);

    /** The styled pieces of a text in order, positions counted through the whole text. */
    static FormattedCharSequence fromText(FormattedText text) {
        return sink -> {
            int[] position = {0};
            Optional<Object> stopped = text.visit((style, piece) -> {
                int i = 0;
                while (i < piece.length()) {
                    int cp = piece.codePointAt(i);
                    if (!sink.accept(position[0], style, cp)) return FormattedText.STOP_ITERATION;
                    int n = Character.charCount(cp);
                    i += n;
                    position[0] += n;
                }
                return Optional.empty();
            }, Style.EMPTY);
            return stopped.isEmpty();
        };
    }
}

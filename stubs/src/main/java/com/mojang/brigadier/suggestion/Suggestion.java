// Stand-in for Brigadier's Suggestion: only the members this project calls.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

public class Suggestion {
    private final StringRange range;
    private final String text;
    private final Message tooltip;

    public Suggestion(StringRange range, String text, Message tooltip) {
        this.range = range;
        this.text = text;
        this.tooltip = tooltip;
    }

    public Suggestion(StringRange range, String text) {
        this(range, text, null);
    }

    public StringRange getRange() { return range; }
    public String getText() { return text; }
    public Message getTooltip() { return tooltip; }

    /**
     * Gives only the text, unlike Brigadier, which also prints the range and tooltip.
     */
    @Override
    public String toString() { return text; }
}

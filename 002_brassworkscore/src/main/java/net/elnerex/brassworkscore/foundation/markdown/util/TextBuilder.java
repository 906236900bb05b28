/*
 * Builds one chat component from pieces under a stack of nested styles.
 */
package net.elnerex.brassworkscore.foundation.markdown.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public class TextBuilder {
    /**
     * The bottom entry is Style.EMPTY. Each push derives a new style from the current top, so
     * pushes and pops must balance, or the base is lost and peek returns null.
     */
    private final Deque<Style> styles = new ArrayDeque<>();
    private MutableComponent text = Component.empty();
    private boolean empty = true;

    public TextBuilder() {
        styles.push(Style.EMPTY);
    }

    public void append(MutableComponent text) {
        // applyTo fills only the unset parts of the piece's own style from the current top, so the
        // piece's own formatting wins.
        this.text.append(text.withStyle(style -> style.applyTo(styles.peek())));
        this.empty = false;
    }

    public void pushStyle(UnaryOperator<Style> style) {
        styles.push(style.apply(styles.peek()));
    }

    public void popStyle() {
        styles.pop();
    }

    /**
     * Hands over the text and resets for the next component; the style stack is kept. A result
     * that is only "\n" becomes a single space.
     */
    public MutableComponent build() {
        MutableComponent result = this.text;
        if (result.getString().equals("\n")) result = Component.literal(" ");

        this.text = Component.empty();
        this.empty = true;
        return result;
    }

    /**
     * Tracks whether append was called since the last build, not whether the text has visible
     * characters.
     */
    public boolean empty() {
        return empty;
    }
}

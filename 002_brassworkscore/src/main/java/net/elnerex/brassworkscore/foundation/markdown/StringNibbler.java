package net.elnerex.brassworkscore.foundation.markdown;

/**
 * Cursor over the markdown source, read a character at a time by the lexer functions. Nothing is
 * ever copied; the cursor only moves forward unless it is set back.
 */
public class StringNibbler {
    private final String source;
    private int cursor = 0;

    public StringNibbler(String source) {
        this.source = source;
    }

    public boolean hasNext() {
        return cursor < source.length();
    }

    /**
     * The character under the cursor. Callers check hasNext first.
     */
    public char peek() {
        return source.charAt(cursor);
    }

    public void skip() {
        // No bounds check. The cursor may pass the end, after which hasNext is false and peek
        // throws.
        cursor++;
    }

    /**
     * Consumes the character only when it is the next one.
     */
    public boolean tryConsume(char c) {
        if (hasNext() && peek() == c) {
            cursor++;
            return true;
        }
        return false;
    }

    /**
     * Returns the text up to the next c and consumes both. When no c follows, returns null and
     * leaves the cursor where it was. For example, on "abc)d" consumeUntil(')') gives "abc" and
     * leaves the cursor on 'd'.
     */
    public String consumeUntil(char c) {
        // The search starts at the cursor, so an empty result means c is the very next character.
        int end = source.indexOf(c, cursor);
        if (end == -1)
            return null;

        String result = source.substring(cursor, end);
        cursor = end + 1;
        return result;
    }

    public int cursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        // Any value is accepted. A negative one makes peek throw.
        this.cursor = cursor;
    }
}

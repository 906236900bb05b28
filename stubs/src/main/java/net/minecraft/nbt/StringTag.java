// Stand-in for Minecraft's StringTag: only the members this project calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = data; }

    public static StringTag valueOf(String data) { return new StringTag(data); }

    @Override public byte getId() { return TAG_STRING; }

    @Override public StringTag copy() { return this; }

    @Override public void write(DataOutput output) throws IOException { output.writeUTF(data); }

    @Override public String getAsString() { return data; }

    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.data.equals(data); }

    @Override public int hashCode() { return data.hashCode(); }

    @Override public String toString() { return quoteAndEscape(data); }

    /** The string in double quotes (single quotes when it holds a double quote), backslash-escaped. */
    public static String quoteAndEscape(String text) {
        // Minecraft picks the quote by the first quote character it meets, so a"b'c becomes
        // 'a"b\'c' there but "a\"b'c" here.
        char quote = text.indexOf('"') >= 0 && text.indexOf('\'') < 0 ? '\'' : '"';
        StringBuilder sb = new StringBuilder().append(quote);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == quote) sb.append('\\');
            sb.append(c);
        }
        return sb.append(quote).toString();
    }
}

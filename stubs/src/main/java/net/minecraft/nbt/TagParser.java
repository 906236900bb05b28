// Stand-in for Minecraft's TagParser: only the members this project calls.
package net.minecraft.nbt;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Parses SNBT text: {k:v,...}, [..], [B;..]/[I;..]/[L;..], quoted/bare strings, numbers with b/s/L/f/d suffixes, true/false. */
public class TagParser {
    private static final Pattern DOUBLE_NO_SUFFIX = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    private final String text;
    private int cursor;

    private TagParser(String text) {
        this.text = text;
    }

    public static CompoundTag parseTag(String text) throws CommandSyntaxException {
        TagParser parser = new TagParser(text);
        parser.skipWhitespace();
        CompoundTag tag = parser.readCompound();
        parser.skipWhitespace();
        if (parser.cursor < text.length()) throw parser.error("Unexpected trailing data");
        return tag;
    }

    private CommandSyntaxException error(String message) {
        LiteralMessage msg = new LiteralMessage(message);
        return new CommandSyntaxException(new SimpleCommandExceptionType(msg), msg, text, cursor);
    }

    private void skipWhitespace() {
        while (cursor < text.length() && Character.isWhitespace(text.charAt(cursor))) cursor++;
    }

    private boolean canRead() { return cursor < text.length(); }

    private char peek() { return text.charAt(cursor); }

    private void expect(char c) throws CommandSyntaxException {
        skipWhitespace();
        if (!canRead() || peek() != c) throw error("Expected '" + c + "'");
        cursor++;
    }

    private static boolean isUnquotedChar(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_' || c == '-' || c == '.' || c == '+';
    }

    private String readKey() throws CommandSyntaxException {
        skipWhitespace();
        if (!canRead()) throw error("Expected key");
        String key = readString();
        if (key.isEmpty()) throw error("Expected key");
        return key;
    }

    private String readString() throws CommandSyntaxException {
        if (!canRead()) return "";
        char c = peek();
        if (c == '"' || c == '\'') {
            cursor++;
            StringBuilder sb = new StringBuilder();
            boolean escaped = false;
            while (canRead()) {
                char d = text.charAt(cursor++);
                if (escaped) {
                    if (d != c && d != '\\') throw error("Invalid escape sequence '\\" + d + "' in quoted string");
                    sb.append(d);
                    escaped = false;
                } else if (d == '\\') {
                    escaped = true;
                } else if (d == c) {
                    return sb.toString();
                } else {
                    sb.append(d);
                }
            }
            throw error("Unclosed quoted string");
        }
        int start = cursor;
        while (canRead() && isUnquotedChar(peek())) cursor++;
        return text.substring(start, cursor);
    }

    private Tag readValue() throws CommandSyntaxException {
        skipWhitespace();
        if (!canRead()) throw error("Expected value");
        char c = peek();
        if (c == '{') return readCompound();
        if (c == '[') return readListOrArray();
        if (c == '"' || c == '\'') return StringTag.valueOf(readString());
        int start = cursor;
        String word = readString();
        if (word.isEmpty()) {
            cursor = start;
            throw error("Expected value");
        }
        return typedValue(word);
    }

    private Tag typedValue(String s) {
        try {
            if (FLOAT.matcher(s).matches()) return FloatTag.valueOf(Float.parseFloat(s.substring(0, s.length() - 1)));
            if (BYTE.matcher(s).matches()) return ByteTag.valueOf(Byte.parseByte(s.substring(0, s.length() - 1)));
            if (LONG.matcher(s).matches()) return LongTag.valueOf(Long.parseLong(s.substring(0, s.length() - 1)));
            if (SHORT.matcher(s).matches()) return ShortTag.valueOf(Short.parseShort(s.substring(0, s.length() - 1)));
            if (INT.matcher(s).matches()) return IntTag.valueOf(Integer.parseInt(s));
            if (DOUBLE.matcher(s).matches()) return DoubleTag.valueOf(Double.parseDouble(s.substring(0, s.length() - 1)));
            if (DOUBLE_NO_SUFFIX.matcher(s).matches()) return DoubleTag.valueOf(Double.parseDouble(s));
            if (s.equalsIgnoreCase("true")) return ByteTag.valueOf(true);
            if (s.equalsIgnoreCase("false")) return ByteTag.valueOf(false);
        } catch (NumberFormatException ignored) {
        }
        return StringTag.valueOf(s);
    }

    private CompoundTag readCompound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipWhitespace();
        while (canRead() && peek() != '}') {
            int start = cursor;
            String key = readKey();
            if (key.isEmpty()) {
                cursor = start;
                throw error("Expected key");
            }
            expect(':');
            tag.put(key, readValue());
            skipWhitespace();
            if (canRead() && peek() == ',') {
                cursor++;
                skipWhitespace();
            } else {
                break;
            }
        }
        expect('}');
        return tag;
    }

    private Tag readListOrArray() throws CommandSyntaxException {
        expect('[');
        skipWhitespace();
        if (cursor + 1 < text.length() && text.charAt(cursor + 1) == ';' && "BIL".indexOf(peek()) >= 0) {
            char kind = peek();
            cursor += 2;
            List<Long> values = new ArrayList<>();
            skipWhitespace();
            while (canRead() && peek() != ']') {
                Tag t = readValue();
                // Any numeric element is accepted here and then narrowed by byteValue or intValue,
                // so 300 in a [B; array is stored as the byte 44 (300 - 256). Minecraft's parser
                // instead rejects an element whose tag type differs from the array's element type,
                // so there [B;1,2] fails and [B;1b,2b] is needed.
                if (!(t instanceof NumericTag n)) throw error("Invalid array element");
                values.add(n.getAsLong());
                skipWhitespace();
                if (canRead() && peek() == ',') cursor++;
                else break;
                skipWhitespace();
            }
            expect(']');
            return switch (kind) {
                case 'B' -> {
                    byte[] a = new byte[values.size()];
                    for (int i = 0; i < a.length; i++) a[i] = values.get(i).byteValue();
                    yield new ByteArrayTag(a);
                }
                case 'I' -> {
                    int[] a = new int[values.size()];
                    for (int i = 0; i < a.length; i++) a[i] = values.get(i).intValue();
                    yield new IntArrayTag(a);
                }
                default -> {
                    long[] a = new long[values.size()];
                    for (int i = 0; i < a.length; i++) a[i] = values.get(i);
                    yield new LongArrayTag(a);
                }
            };
        }
        ListTag list = new ListTag();
        while (canRead() && peek() != ']') {
            Tag t = readValue();
            if (!list.isEmpty() && list.getElementType() != t.getId()) throw error("Can't insert tag of different type into list");
            list.add(t);
            skipWhitespace();
            if (canRead() && peek() == ',') {
                cursor++;
                skipWhitespace();
            } else {
                break;
            }
        }
        expect(']');
        return list;
    }
}

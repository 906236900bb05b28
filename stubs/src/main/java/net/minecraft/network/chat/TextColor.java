// Stand-in for Minecraft's TextColor: only the members this project calls.
package net.minecraft.network.chat;

import com.mojang.serialization.DataResult;
import net.minecraft.ChatFormatting;

import java.util.Locale;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb, null);
    }

    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        Integer color = formatting.getColor();
        return color == null ? null : new TextColor(color, formatting.getName());
    }

    /** "#RRGGBB" or a colour name ("gold"). */
    public static DataResult<TextColor> parseColor(String text) {
        if (text.startsWith("#")) {
            try {
                int rgb = Integer.parseInt(text.substring(1), 16);
                // This stub rejects any hex string that is not exactly six digits, so "#ABC"
                // fails, whereas Minecraft accepts it as 0x000ABC and only rejects values outside
                // 0 to 0xFFFFFF.
                if (text.length() != 7) return DataResult.error(() -> "Color must be #RRGGBB: " + text);
                return DataResult.success(fromRgb(rgb));
            } catch (NumberFormatException e) {
                return DataResult.error(() -> "Invalid color value: " + text);
            }
        }
        ChatFormatting formatting = ChatFormatting.getByName(text);
        if (formatting == null || !formatting.isColor()) return DataResult.error(() -> "Invalid color name: " + text);
        return DataResult.success(fromLegacyFormat(formatting));
    }

    public int getValue() { return value; }

    /** The colour's name when it came from a named colour, else "#RRGGBB". */
    public String serialize() {
        return name != null ? name : String.format(Locale.ROOT, "#%06X", value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor c && c.value == value;
    }

    @Override
    public int hashCode() { return value; }

    @Override
    public String toString() { return serialize(); }
}

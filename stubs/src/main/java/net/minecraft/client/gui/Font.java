// Stand-in for Minecraft's Font: only the members this project calls.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The default font measured without glyph data: every character is {@link #CHAR_WIDTH} pixels
 * wide (the default font's common advance), a line is 9 pixels high.
 */
public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        int[] count = {0};
        text.accept((index, style, codePoint) -> {
            count[0]++;
            return true;
        });
        return count[0] * CHAR_WIDTH;
    }

    /** The longest start of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int fit = Math.max(0, maxWidth / CHAR_WIDTH);
        int chars = text.codePointCount(0, text.length());
        if (fit >= chars) return text;
        return text.substring(0, text.offsetByCodePoints(0, fit));
    }

    /** Wraps the text into lines no wider than the width, breaking at spaces where it can; styles are kept. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<Piece> flat = new ArrayList<>();
        text.visit((style, string) -> {
            string.codePoints().forEach(cp -> flat.add(new Piece(new String(Character.toChars(cp)), style)));
            return Optional.empty();
        }, Style.EMPTY);
        List<List<Piece>> lines = new ArrayList<>();
        List<Piece> line = new ArrayList<>();
        lines.add(line);
        int lastSpace = -1;
        for (Piece piece : flat) {
            boolean space = piece.text.equals(" ");
            if (piece.text.equals("\n")) {
                line = new ArrayList<>();
                lines.add(line);
                lastSpace = -1;
                continue;
            }
            if (line.size() >= perLine) {
                List<Piece> next = new ArrayList<>();
                if (!space && lastSpace >= 0) {
                    next.addAll(line.subList(lastSpace + 1, line.size()));
                    line.subList(lastSpace, line.size()).clear();
                }
                line = next;
                lines.add(line);
                lastSpace = -1;
                if (space) continue;
            }
            line.add(piece);
            if (space) lastSpace = line.size() - 1;
        }
        List<FormattedCharSequence> result = new ArrayList<>();
        for (List<Piece> pieces : lines) {
            MutableComponent built = Component.empty();
            for (Piece piece : pieces) built.append(Component.literal(piece.text).withStyle(piece.style));
            result.add(built.getVisualOrderText());
        }
        return result;
    }

    /** Would draw the text into the buffers; returns the x where the text ends. */
    public int drawInBatch(Component text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                           MultiBufferSource buffer, DisplayMode displayMode, int backgroundColor, int packedLight) {
        return (int) x + width(text) + (dropShadow ? 1 : 0);
    }

    private record Piece(String text, Style style) {
    }

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }
}

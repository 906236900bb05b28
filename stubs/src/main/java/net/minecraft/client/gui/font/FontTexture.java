// Stand-in for Minecraft's FontTexture: only the members this project calls.
package net.minecraft.client.gui.font;

import java.nio.file.Path;

/** A 256x256 sheet that font glyphs are packed into, row by row (positions only; no GL texture). */
public class FontTexture {
    private final int size;
    private int nextX;
    private int nextY;
    private int rowHeight;

    public FontTexture() {
        this.size = 256;
    }

    /** Packs a glyph of the given size: its left U on the sheet, or -1 when the sheet is full. */
    public float add(int width, int height) {
        if (nextX + width > size) {
            nextX = 0;
            nextY += rowHeight;
            rowHeight = 0;
        }
        // The real sheet returns null, not -1, when full.
        if (width > size || nextY + height > size) return -1.0F;
        float u = nextX / 256.0F;
        nextX += width;
        rowHeight = Math.max(rowHeight, height);
        return u;
    }

    /** Would write the sheet's pixels to a PNG; the stand-in keeps no pixels. */
    public void dumpContents(Path path) {
    }
}

// Stand-in for Minecraft's NativeImage: only the members this project calls.
package com.mojang.blaze3d.platform;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image in memory. Pixels are ints in ABGR order (red in the low byte), as the real one keeps
 * them; PNGs are read and written through javax.imageio.
 */
public class NativeImage implements AutoCloseable {
    private final Format format;
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this(Format.RGBA, width, height, useCalloc);
    }

    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.format = format;
        this.width = width;
        this.height = height;
        // Four bytes per pixel whatever the format, and always zeroed whatever useCalloc says.
        this.pixels = new int[width * height];
    }

    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Could not load image: not a supported image");
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                result.setPixelRGBA(x, y, argbToAbgr(image.getRGB(x, y)));
            }
        }
        return result;
    }

    public Format format() { return format; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public int getPixelRGBA(int x, int y) {
        checkBounds(x, y);
        return pixels[x + y * width];
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        checkBounds(x, y);
        pixels[x + y * width] = abgr;
    }

    /** Would copy the bound GL texture into this image; there is no GL here, so the pixels stay as they are. */
    public void downloadTexture(int level, boolean opaque) {
    }

    public void flipY() {
        int[] row = new int[width];
        for (int y = 0; y < height / 2; y++) {
            int other = height - 1 - y;
            System.arraycopy(pixels, y * width, row, 0, width);
            System.arraycopy(pixels, other * width, pixels, y * width, width);
            System.arraycopy(row, 0, pixels, other * width, width);
        }
    }

    public void writeToFile(File file) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, argbToAbgr(pixels[x + y * width]));
            }
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        if (!ImageIO.write(image, "png", file)) throw new IOException("No PNG writer");
    }

    /**
     * Frees nothing, unlike Minecraft's, so the pixels stay readable after close.
     */
    @Override
    public void close() {
    }

    private void checkBounds(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        }
    }

    /** Swaps the red and blue bytes (ARGB <-> ABGR). */
    private static int argbToAbgr(int color) {
        return (color & 0xFF00FF00) | ((color >> 16) & 0xFF) | ((color & 0xFF) << 16);
    }

    public enum Format {
        RGBA, RGB, LUMINANCE_ALPHA, LUMINANCE
    }
}

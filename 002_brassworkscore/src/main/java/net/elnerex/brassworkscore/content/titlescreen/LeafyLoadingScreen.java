/*
 * Draws a procedurally generated leaf-tile background for a loading screen, and adds a client
 * command that writes the same kind of image to a file. render checks the GUI size on each call.
 * When the size changes or FORCE_REFRESH is set, loadOrGenerateTexture reads a per-size PNG from a
 * config cache or calls generateImage and saves the result, then puts the pixels into a
 * DynamicTexture. generateImage lays five 16x16 sprites, loaded once from a sprite sheet and
 * reduced to four palette indices, onto a scaled tile grid, darkens toward the edges with an
 * elliptical vignette and lightens a border strip. The static cache fields and tuning values are
 * shared by the screen path and the command path.
 */
package net.elnerex.brassworkscore.content.titlescreen;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public class LeafyLoadingScreen {

    /**
     * Tuning values read by generateImage on every call; with VIGNETTE_SCALE and VIGNETTE_STRENGTH
     * both 2, the vignette adds exactly the elliptical distance to the palette index.
     */
    public static float VIGNETTE_SCALE = 2F;
    public static float VIGNETTE_STRENGTH = 2F;
    public static int BORDER_THICKNESS = 4;
    /**
     * Radius, as a fraction of the centre-to-edge ellipse, inside which darkest pixels may become
     * the next lighter shade; 0.5 limits this to the inner half.
     */
    public static float DARK_REPLACEMENT_FALLOFF = 0.5F;
    /**
     * Makes the next render call reload even at the same size; render clears it after that one
     * reload.
     */
    public static boolean FORCE_REFRESH = false;

    private static DynamicTexture cachedTexture;
    private static ResourceLocation cachedLocation;
    /**
     * Size the current texture was built for; -1 makes sure the first render call loads.
     */
    private static int cachedWidth = -1;
    private static int cachedHeight = -1;

    /**
     * Picked once per run, so tile layout and dark-pixel pattern stay fixed for the session, while
     * PNGs cached on disk keep the layout they were first generated with.
     */
    private static final long SEED = new Random().nextLong();
    private static final float TARGET_VERTICAL_TILES = 5.0F;
    /**
     * Ordered light to dark, so generateImage treats a fractional index from 0 to 3 as a darkness
     * level and blends neighbouring entries.
     */
    private static final int[] PALETTE_ARGB = {
            0xFF74D238, // 0: LIGHT
            0xFF44A24D, // 1: MID
            0xFF41835C, // 2: DARK
            0xFF396057  // 3: DARKER
    };

    /**
     * Indexed [sprite][u][v], each entry a palette index 0 to 3; null until ensureSpritesLoaded
     * runs.
     */
    private static int[][][] loadedLeafSprites = null;
    private static final String CACHE_DIR = "config/brassworkscore/leafy/";

    /**
     * One PNG per exact pixel size, e.g. leafy_1920x1080.png, under the game directory; the
     * directory is created on first use.
     */
    private static File getCacheFile(int width, int height) {
        File dir = new File(Minecraft.getInstance().gameDirectory, CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "leafy_" + width + "x" + height + ".png");
    }

    public static void render(GuiGraphics graphics, float alpha) {
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();

        // Size is checked every frame, so a window resize triggers one reload and later frames
        // only blit.
        if (width != cachedWidth || height != cachedHeight || FORCE_REFRESH) {
            loadOrGenerateTexture(width, height);
            FORCE_REFRESH = false;
        }

        if (cachedLocation != null) {
            // Alpha goes in through the shader colour and blending is on, so values below 1 fade
            // the background over what is behind it.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            graphics.blit(cachedLocation, 0, 0, 0, 0, width, height, width, height);
            RenderSystem.disableBlend();
        }
    }

    private static void loadOrGenerateTexture(int width, int height) {
        Minecraft mc = Minecraft.getInstance();
        // Recorded before loading, so if no image can be produced, later frames at this size do
        // not retry each frame.
        cachedWidth = width;
        cachedHeight = height;

        File cacheFile = getCacheFile(width, height);
        NativeImage image = null;

        // A readable cached file is used as is; a read failure leaves image null and falls through
        // to generation.
        if (cacheFile.exists()) {
            try (FileInputStream fis = new FileInputStream(cacheFile)) {
                image = NativeImage.read(fis);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (image == null) {
            // Uses the current BORDER_THICKNESS; the new image is saved so the next run at this
            // size can skip generation.
            image = generateImage(width, height, BORDER_THICKNESS);
            if (image != null) {
                try {
                    image.writeToFile(cacheFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (image == null) return;

        try {
            // With a texture already at the same size, e.g. after FORCE_REFRESH, pixels are copied
            // into it and re-uploaded, and the temporary image is closed because the texture keeps
            // its own.
            if (cachedTexture != null && cachedLocation != null) {
                NativeImage existingPixels = cachedTexture.getPixels();
                if (existingPixels != null && existingPixels.getWidth() == image.getWidth() && existingPixels.getHeight() == image.getHeight()) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        for (int y = 0; y < image.getHeight(); y++) {
                            existingPixels.setPixelRGBA(x, y, image.getPixelRGBA(x, y));
                        }
                    }
                    cachedTexture.upload();
                    image.close();
                } else {
                    // A different size gets a new texture registered under a size-suffixed name,
                    // and the image is handed to it instead of being closed.
                    DynamicTexture newTexture = new DynamicTexture(image);
                    ResourceLocation newLocation = mc.getTextureManager().register("brassworks_loading_bg_" + width + "x" + height, newTexture);
                    cachedTexture = newTexture;
                    cachedLocation = newLocation;
                }
            } else {
                cachedTexture = new DynamicTexture(image);
                cachedLocation = mc.getTextureManager().register("brassworks_loading_bg", cachedTexture);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                image.close();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Returns null for a non-positive size; otherwise a new image the caller must write, hand on
     * or close.
     */
    public static NativeImage generateImage(int width, int height, int borderThickness) {
        if (width <= 0 || height <= 0) return null;
        ensureSpritesLoaded();

        NativeImage image = new NativeImage(width, height, false);

        // Sprite texels are scaled so the screen is 80 texels tall: at 854x480 leafScale is 6, so
        // maxTileX is (int)(854/6/16)+2 = 10 and maxTileY is 5+2 = 7.
        float leafScale = height / 80.0F;
        int maxTileX = (int) (width / leafScale / 16.0F) + 2;
        int maxTileY = (int) (height / leafScale / 16.0F) + 2;
        int[][] tileGrid = new int[maxTileX][maxTileY];

        // Pick a sprite per tile that differs from its left and upper neighbours
        Random gridRand = new Random(SEED);
        // Columns fill left to right and each column top to bottom, so the left and upper
        // neighbours are already set when a tile is chosen.
        for (int tx = 0; tx < maxTileX; tx++) {
            for (int ty = 0; ty < maxTileY; ty++) {
                int leftTile = (tx > 0) ? tileGrid[tx - 1][ty] : -1;
                int upTile = (ty > 0) ? tileGrid[tx][ty - 1] : -1;

                // At most two of the five sprites are excluded, so availableCount is always at
                // least 3 and nextInt never gets zero.
                int[] availableSprites = new int[5];
                int availableCount = 0;

                for (int i = 0; i < 5; i++) {
                    if (i != leftTile && i != upTile) {
                        availableSprites[availableCount++] = i;
                    }
                }

                tileGrid[tx][ty] = availableSprites[gridRand.nextInt(availableCount)];
            }
        }

        // Dark pixel falloff
        float centerX = width / 2.0F;
        float centerY = height / 2.0F;
        // The +2 margin keeps scaledX and scaledY, which come from truncating x / leafScale,
        // inside these arrays.
        int maxScaledX = (int) (width / leafScale) + 2;
        int maxScaledY = (int) (height / leafScale) + 2;

        boolean[][] replaceDarkPixel = new boolean[maxScaledX][maxScaledY];
        Random pixelRand = new Random(SEED + 42);

        for (int sx = 0; sx < maxScaledX; sx++) {
            for (int sy = 0; sy < maxScaledY; sy++) {
                // True pixel coordinate pulled out to logical texel center.
                float texCenterX = (sx + 0.5F) * leafScale;
                float texCenterY = (sy + 0.5F) * leafScale;

                // Ellipse distance mapped out
                float dx = texCenterX - centerX;
                float dy = texCenterY - centerY;
                // Distance normalised by the half-width and half-height: 0 at the centre, 1 at the
                // middle of each edge, about 1.414 in the corners.
                float ellipseDist = (float) Math.sqrt((dx * dx) / (centerX * centerX) + (dy * dy) / (centerY * centerY));

                // Chance falls linearly from 1 at the centre to 0 at the falloff radius; with
                // falloff 0.5, a cell at distance 0.25 has chance 0.5.
                float chance = 1.0F * Math.max(0.0F, 1.0F - (ellipseDist / DARK_REPLACEMENT_FALLOFF));
                // The chance > 0 test short-circuits, so pixelRand advances only for cells inside
                // the falloff radius.
                replaceDarkPixel[sx][sy] = chance > 0.0F && pixelRand.nextFloat() < chance;
            }
        }

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int scaledX = (int) (x / leafScale);
                int scaledY = (int) (y / leafScale);

                // Each tile is 16 scaled texels wide; pixelU and pixelV give the position inside
                // the chosen sprite.
                int tileX = scaledX / 16;
                int tileY = scaledY / 16;
                int pixelU = scaledX % 16;
                int pixelV = scaledY % 16;

                int spriteChoice = tileGrid[tileX][tileY];
                int originalIndex = loadedLeafSprites[spriteChoice][pixelU][pixelV];

                // Apply ellipse vignette
                float dx = x - centerX;
                float dy = y - centerY;
                float ellipseDist = (float) Math.sqrt((dx * dx) / (centerX * centerX) + (dy * dy) / (centerY * centerY));
                float vignette = ellipseDist / VIGNETTE_SCALE;
                // With default tuning, a sprite texel at index 1 in a corner becomes 1 + 1.414 =
                // 2.414, a blend between DARK and DARKER.
                float floatIndex = originalIndex + (vignette * VIGNETTE_STRENGTH);

                // Pixels within borderThickness of any edge move one index toward LIGHT, drawing a
                // lighter frame; a border of 0 turns this off.
                if (x < borderThickness || x >= width - borderThickness || y < borderThickness || y >= height - borderThickness) {
                    floatIndex -= 1.0F;
                }

                // Clamping keeps both palette lookups in range; idx2 is capped so an index of
                // exactly 3 blends DARKER with itself.
                floatIndex = Math.max(0.0F, Math.min(3.0F, floatIndex));

                int idx1 = (int) floatIndex;
                int idx2 = Math.min(3, idx1 + 1);
                float fraction = floatIndex - idx1;

                int argb = lerpColor(PALETTE_ARGB[idx1], PALETTE_ARGB[idx2], fraction);

                // Only pixels whose index reached 3 give exactly the DARKER colour, so only they
                // can be swapped for DARK, and only on cells chosen above.
                if (argb == PALETTE_ARGB[3] && replaceDarkPixel[scaledX][scaledY]) {
                    argb = PALETTE_ARGB[2];
                }

                // setPixelRGBA stores red in the low byte, so the ARGB palette colour is swapped
                // before writing.
                image.setPixelRGBA(x, y, convertArgbToAbgr(argb));
            }
        }
        return image;
    }

    private static void ensureSpritesLoaded() {
        // Sprites load once per run; the array is created before reading, so a missing or
        // unreadable sheet leaves every texel at index 0 with no retry.
        if (loadedLeafSprites != null) return;

        loadedLeafSprites = new int[5][16][16];
        try (InputStream stream = LeafyLoadingScreen.class.getResourceAsStream("/assets/brassworkscore/textures/gui/custom_widgets.png")) {
            if (stream != null) {
                NativeImage spriteSheet = NativeImage.read(stream);

                // Top-left corners (x, y) of the five 16x16 source blocks on the sheet.
                int[][] coords = {
                        {256, 240}, // Block 0
                        {272, 240}, // Block 1
                        {288, 240}, // Block 2
                        {256, 224}, // Block 3
                        {272, 224}  // Block 4
                };

                for (int i = 0; i < 5; i++) {
                    for (int u = 0; u < 16; u++) {
                        for (int v = 0; v < 16; v++) {
                            // Pixels come back ABGR and each is snapped to the nearest palette
                            // entry.
                            int abgr = spriteSheet.getPixelRGBA(coords[i][0] + u, coords[i][1] + v);
                            loadedLeafSprites[i][u][v] = findClosestPaletteIndex(abgr);
                        }
                    }
                }
                spriteSheet.close();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Reads red from the low byte because the input is ABGR, unlike the ARGB palette it compares
     * against.
     */
    private static int findClosestPaletteIndex(int abgr) {
        int r = (abgr) & 0xFF;
        int g = (abgr >> 8) & 0xFF;
        int b = (abgr >> 16) & 0xFF;

        int bestIndex = 0;
        int minDiff = Integer.MAX_VALUE;

        for (int i = 0; i < PALETTE_ARGB.length; i++) {
            int pr = (PALETTE_ARGB[i] >> 16) & 0xFF;
            int pg = (PALETTE_ARGB[i] >> 8) & 0xFF;
            int pb = PALETTE_ARGB[i] & 0xFF;
            int diff = (r - pr) * (r - pr) + (g - pg) * (g - pg) + (b - pb) * (b - pb);
            // Squared RGB distance with alpha ignored; the strict comparison means a tie keeps the
            // lower, lighter index.
            if (diff < minDiff) {
                minDiff = diff;
                bestIndex = i;
            }
        }
        return bestIndex;
    }

    /**
     * Each channel is blended on its own and truncated, e.g. 0x74 and 0x44 red at fraction 0.5
     * give 116 + (-48 * 0.5) = 92.
     */
    private static int lerpColor(int color1, int color2, float fraction) {
        int a1 = (color1 >> 24) & 0xFF, r1 = (color1 >> 16) & 0xFF, g1 = (color1 >> 8) & 0xFF, b1 = color1 & 0xFF;
        int a2 = (color2 >> 24) & 0xFF, r2 = (color2 >> 16) & 0xFF, g2 = (color2 >> 8) & 0xFF, b2 = color2 & 0xFF;
        int a = (int) (a1 + (a2 - a1) * fraction), r = (int) (r1 + (r2 - r1) * fraction), g = (int) (g1 + (g2 - g1) * fraction), b = (int) (b1 + (b2 - b1) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int applyHSVBoost(int argb, float satBoost, float briBoost) {
        int a = (argb >> 24) & 0xFF;
        float r = ((argb >> 16) & 0xFF) / 255f, g = ((argb >> 8) & 0xFF) / 255f, b = (argb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b)), delta = max - min;

        float h = 0, s = max == 0 ? 0 : delta / max, v = max;

        if (delta != 0) {
            if (max == r) {
                h = (g - b) / delta % 6;
            } else if (max == g) {
                h = (b - r) / delta + 2;
            } else {
                h = (r - g) / delta + 4;
            }
            h /= 6;
            if (h < 0) h += 1;
        }

        s = Math.min(1, s * (1 + satBoost));
        v = Math.min(1, v * (1 + briBoost));

        int i = (int) (h * 6);
        float f = h * 6 - i, p = v * (1 - s), q = v * (1 - f * s), t = v * (1 - (1 - f) * s);
        float rOut, gOut, bOut;
        switch (i % 6) {
            case 0: rOut = v; gOut = t; bOut = p; break;
            case 1: rOut = q; gOut = v; bOut = p; break;
            case 2: rOut = p; gOut = v; bOut = t; break;
            case 3: rOut = p; gOut = q; bOut = v; break;
            case 4: rOut = t; gOut = p; bOut = v; break;
            default: rOut = v; gOut = p; bOut = q; break;
        }

        int finalR = (int) (rOut * 255), finalG = (int) (gOut * 255), finalB = (int) (bOut * 255);
        return (a << 24) | (finalR << 16) | (finalG << 8) | finalB;
    }

    /**
     * Swaps the red and blue bytes; alpha and green stay where they are.
     */
    private static int convertArgbToAbgr(int argb) {
        int a = (argb >> 24) & 0xFF, r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        return (a << 24) | (b << 16) | (g << 8) | r;
    }

    /**
     * Registers /brassworks renderleafy <width> <height> [border], with width and height at least
     * 1 and border at least 0.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("brassworks")
                .then(Commands.literal("renderleafy")
                        .then(Commands.argument("width", IntegerArgumentType.integer(1))
                                .then(Commands.argument("height", IntegerArgumentType.integer(1))
                                        .executes(LeafyLoadingScreen::executeRenderLeafy)
                                        .then(Commands.argument("border", IntegerArgumentType.integer(0))
                                                .executes(LeafyLoadingScreen::executeRenderLeafyWithBorder))))));
    }
    private static int executeRenderLeafy(CommandContext<CommandSourceStack> context) {
        // Uses the BORDER_THICKNESS value in effect when the command runs.
        return runRenderTask(context, BORDER_THICKNESS); // Default border thickness
    }
    private static int executeRenderLeafyWithBorder(CommandContext<CommandSourceStack> context) {
        int borderSize = IntegerArgumentType.getInteger(context, "border");
        return runRenderTask(context, borderSize);
    }

    private static int runRenderTask(CommandContext<CommandSourceStack> context, int borderSize) {
        int width = IntegerArgumentType.getInteger(context, "width");
        int height = IntegerArgumentType.getInteger(context, "height");
        Minecraft mc = Minecraft.getInstance();

        // Generation and file writing run on a background pool thread, so the command returns
        // before the file exists.
        CompletableFuture.runAsync(() -> {
            try {
                NativeImage generatedImage = generateImage(width, height, borderSize);
                if (generatedImage != null) {
                    // The millisecond timestamp keeps repeated runs with the same arguments from
                    // overwriting each other; the file goes in the game directory, not the cache
                    // folder.
                    String fileName = "leafy_bg_" + width + "x" + height + "_b" + borderSize + "_" + System.currentTimeMillis() + ".png";
                    File outputFile = new File(mc.gameDirectory, fileName);
                    generatedImage.writeToFile(outputFile);
                    generatedImage.close();

                    MutableComponent clickableFileName = Component.literal(outputFile.getName())
                            .withStyle(style -> style.withColor(ChatFormatting.GREEN).withUnderlined(true)
                                    .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, outputFile.getAbsolutePath())));

                    MutableComponent message = Component.literal("Successfully rendered leafy background: ").append(clickableFileName);

                    // Chat messages are posted back to the client thread via mc.execute, and are
                    // skipped when no player is present.
                    mc.execute(() -> {
                        if (mc.player != null) mc.player.displayClientMessage(message, false);
                    });
                }
            } catch (Exception e) {
                mc.execute(() -> {
                    if (mc.player != null) mc.player.displayClientMessage(Component.literal("Failed to render leafy background! Check logs.").withStyle(ChatFormatting.RED), false);
                });
                e.printStackTrace();
            }
        });
        // Always reports success to the dispatcher, since the outcome is only known later in chat.
        return 1;
    }
}

/*
 * Produces an item atlas on the client: every registered item is rendered to its own PNG, the PNGs
 * are stitched into one image, and a JSON map of where each sprite sits is written under the game
 * directory's brass_dump folder. In the RENDERING phase, each frame draws one page of items into a
 * grid of 128-pixel cells, reads back the framebuffer and saves each cell to a temp file. Once
 * every item is captured, startStitchingAsync switches to STITCHING and runs a background task.
 * That task copies the temp files into one NativeImage, deletes them, and writes item_atlas.png
 * and atlas_map.json. It then posts a chat message and the COMPLETE phase to the client thread,
 * and the next render closes the screen. The render thread and the background task share
 * currentPhase, finalAtlasImage, stitchingProgress and isCancelled.
 */
package net.elnerex.brassworkscore.foundation.gui.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.Brassworkscore;

public class AtlasDumpScreen extends Screen {

    // --- Phases ---
    private enum Phase {
        RENDERING, // Capturing individual items to temp files
        STITCHING, // Assembling the final atlas
        SAVING,    // Writing json/png to disk
        COMPLETE   // Closing
    }

    /**
     * Sorted by registry key; an item's index here gives both its render order and its slot in the
     * atlas.
     */
    private final List<Item> itemsToDump = new ArrayList<>();
    /**
     * Index of the first item on the next page to render; it advances by the size of each captured
     * batch.
     */
    private int renderIndex = 0;

    /**
     * Side of one cell in physical framebuffer pixels; the same value sizes the temp images and
     * the atlas cells.
     */
    private final int ICON_SIZE = 128;

    // Directories
    private java.io.File baseDir;
    /**
     * Holds one PNG per item, named by getSafeFilename, so that stitching can find each file again
     * from the item's key.
     */
    private java.io.File tempDir;

    private Phase currentPhase = Phase.RENDERING;

    // Async stitching data
    private final AtomicInteger stitchingProgress = new AtomicInteger(0);
    /**
     * Volatile because it is set on the render thread by onClose and polled by the background
     * stitching loop.
     */
    private volatile boolean isCancelled = false;

    // Resources for stitching
    private NativeImage finalAtlasImage = null;
    /**
     * Built by the background task; sprites are collected in spritesJson and added under "sprites"
     * only at save time.
     */
    private JsonObject rootJson = null;
    private JsonObject spritesJson = null;

    public AtlasDumpScreen() {
        super(Component.literal("Atlas Dump"));
    }

    @Override
    protected void init() {
        // Screen.init can run more than once, for example on a window resize, so every field is
        // reset and the dump restarts from the first item.
        itemsToDump.clear();
        BuiltInRegistries.ITEM.forEach(itemsToDump::add);
        // ResourceLocation ordering is by namespace, then by path, which gives the same item order
        // on every run.
        itemsToDump.sort(java.util.Comparator.comparing(net.minecraft.core.registries.BuiltInRegistries.ITEM::getKey));

        baseDir = new java.io.File(Minecraft.getInstance().gameDirectory, "brass_dump");
        if (!baseDir.exists()) baseDir.mkdirs();

        tempDir = new java.io.File(baseDir, "temp");
        if (!tempDir.exists()) tempDir.mkdirs();

        renderIndex = 0;
        stitchingProgress.set(0);
        currentPhase = Phase.RENDERING;
        isCancelled = false;

        // Frees the native memory of an atlas left over from an earlier run before starting again.
        if (finalAtlasImage != null) {
            finalAtlasImage.close();
            finalAtlasImage = null;
        }
        rootJson = null;
        spritesJson = null;
    }

    @Override
    public void onClose() {
        // The background loop checks this flag for each item and returns without saving once it is
        // set.
        isCancelled = true;
        // The image is only freed here during RENDERING; once stitching has started, the
        // background task's finally block owns and releases it.
        if (finalAtlasImage != null && currentPhase == Phase.RENDERING) {
            finalAtlasImage.close();
            finalAtlasImage = null;
        }
        super.onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.getInstance();

        // The clear to fully transparent black is done every frame before drawing, so captured
        // cells keep real alpha around each item.
        if (currentPhase == Phase.RENDERING) {
            // Clear with transparent
            RenderSystem.colorMask(true, true, true, true);
            RenderSystem.clearColor(0.0f, 0.0f, 0.0f, 0.0f);
            RenderSystem.clear(16640, Minecraft.ON_OSX);

            runRenderingPhase(graphics, mc);
        }
        else if (currentPhase == Phase.COMPLETE) {
            // COMPLETE is set by the background task through the client executor; the screen
            // closes on the next frame and nothing more is drawn.
            onClose();
            return;
        }

        // Draw Status Text (Top Left)
        String statusText;
        switch (currentPhase) {
            // The status text reads live counters; stitchingProgress is written by the background
            // thread.
            case RENDERING: statusText = "Rendering: " + renderIndex + " / " + itemsToDump.size(); break;
            case STITCHING: statusText = "Stitching: " + stitchingProgress.get() + " / " + itemsToDump.size(); break;
            case SAVING: statusText = "Saving to disk... (Do not close)"; break;
            default: statusText = "Done."; break;
        }

        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

        // Translate forward (+Z) by 500 so the status box draws on top of the rendered items.
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(0.0f, 0.0f, 500.0f);

        int textWidth = this.font.width(statusText);
        int padding = 4;
        // The box is padded 4 pixels around text drawn at (10, 10): for a text width of 50, the
        // fill spans x 6 to 64 and y 6 to 23.
        int boxX = 10 - padding;
        int boxY = 10 - padding;
        int boxW = textWidth + (padding * 2);
        int boxH = 9 + (padding * 2);

        // Half-transparent black backing, so the status stays readable over the rendered items.
        graphics.fill(boxX, boxY, boxX + boxW, boxY + boxH, 0x80000000);
        graphics.drawString(this.font, statusText, 10, 10, 0xFFFFFF);

        pose.popPose(); // Move the rendering plane back
    }

    private void runRenderingPhase(GuiGraphics graphics, Minecraft mc) {
        // An empty registry skips rendering and goes straight to stitching, which then writes an
        // empty atlas.
        if (itemsToDump.isEmpty()) {
            startStitchingAsync();
            return;
        }

        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(515);
        Lighting.setupFor3DItems();

        // The grid is sized in framebuffer pixels: 1920x1080 gives 15 columns and 8 rows (1080/128
        // rounds down), so 120 items per page; a framebuffer shorter than 128 gives 0 rows, so
        // itemsPerPage is forced to 1.
        int fbWidth = mc.getMainRenderTarget().width;
        int fbHeight = mc.getMainRenderTarget().height;
        int cols = Math.max(1, fbWidth / ICON_SIZE);
        int rows = fbHeight / ICON_SIZE;
        int itemsPerPage = cols * rows;
        if (itemsPerPage == 0) itemsPerPage = 1;

        double guiScale = mc.getWindow().getGuiScale();
        // GUI items are drawn 16 units wide, so a scale of 8/guiScale makes them 128/guiScale GUI
        // units, which is 128 physical pixels; at guiScale 2 the scale is 4, and 16 × 4 = 64 units
        // × 2 = 128 pixels.
        float renderScale = (float) (8.0 / guiScale);

        List<ItemRecord> currentBatch = new ArrayList<>();

        for (int i = 0; i < itemsPerPage; i++) {
            // The final page is usually partial, so the loop stops at the end of the list.
            if (renderIndex + i >= itemsToDump.size()) break;

            Item item = itemsToDump.get(renderIndex + i);

            int col = i % cols;
            int row = i / cols;
            int pX = col * ICON_SIZE;
            int pY = row * ICON_SIZE;

            renderItemAt(graphics, item, pX, pY, renderScale, guiScale);
            currentBatch.add(new ItemRecord(item, pX, pY));
        }

        // Flushes buffered item draws into the framebuffer before captureBatch reads it back;
        // without this the capture could miss the page.
        mc.renderBuffers().bufferSource().endBatch();

        if (!currentBatch.isEmpty()) {
            // Items are counted as done after capture even if saving some of them failed;
            // stitching leaves cells blank where no temp file exists.
            captureBatch(currentBatch, fbWidth, fbHeight);
            renderIndex += currentBatch.size();
        } else {
            // No more items to render, move to stitching
            startStitchingAsync();
        }

        // If we just finished the last batch, transition to stitching immediately
        if (renderIndex >= itemsToDump.size()) {
            // After the last page, stitching starts in the same frame.
            startStitchingAsync();
        }
    }

    private void startStitchingAsync() {
        currentPhase = Phase.STITCHING;

        // Runs on the common ForkJoin pool, off the render thread; anything touching the player or
        // the UI is posted back through Minecraft.execute.
        CompletableFuture.runAsync(() -> {
            try {
                Brassworkscore.LOGGER.info("Initializing Atlas Stitching...");
                int totalItems = itemsToDump.size();
                // Gives a near-square grid: 1000 items make ceil(31.62) = 32 columns and
                // ceil(1000/32) = 32 rows, so the atlas is 4096x4096.
                int atlasCols = (int) Math.ceil(Math.sqrt(totalItems));
                int atlasRows = (int)  Math.ceil((double) totalItems / atlasCols);
                int atlasWidth = atlasCols * ICON_SIZE;
                int atlasHeight = atlasRows * ICON_SIZE;

                // The true flag asks for zeroed memory, so any cell without a temp file stays
                // transparent.
                finalAtlasImage = new NativeImage(NativeImage.Format.RGBA, atlasWidth, atlasHeight, true);

                rootJson = new JsonObject();
                spritesJson = new JsonObject();

                for (int i = 0; i < totalItems; i++) {
                    // Cancelling returns before saving; the finally block still frees the atlas.
                    if (isCancelled) return;

                    Item item = itemsToDump.get(i);
                    ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);

                    // Slot from index: with 32 columns, item 33 lands at column 1, row 1, so its
                    // pixel origin is (128, 128).
                    int xIndex = i % atlasCols;
                    int yIndex = i / atlasCols;
                    int xPos = xIndex * ICON_SIZE;
                    int yPos = yIndex * ICON_SIZE;

                    // 1. Load item image
                    String filename = getSafeFilename(key);
                    java.io.File tempFile = new java.io.File(tempDir, filename);

                    // A missing temp file, such as from a failed capture, leaves the cell blank,
                    // but the item still gets its JSON entry below.
                    if (tempFile.exists()) {
                        try (java.io.FileInputStream fis = new java.io.FileInputStream(tempFile);
                             NativeImage itemImage = NativeImage.read(fis)) {

                            // Copy pixels into atlas
                            for (int y = 0; y < ICON_SIZE; y++) {
                                for (int x = 0; x < ICON_SIZE; x++) {
                                    // Temp images are always written ICON_SIZE square by
                                    // captureBatch, so this loop reads within their bounds.
                                    int color = itemImage.getPixelRGBA(x, y);
                                    finalAtlasImage.setPixelRGBA(xPos + x, yPos + y, color);
                                }
                            }
                        } catch (Exception e) {
                            // A read failure is logged, and the temp file is still deleted just
                            // below.
                            Brassworkscore.LOGGER.error("Failed to stitch item " + key, e);
                        }
                        // Cleanup temp file to save space
                        try { Files.delete(tempFile.toPath()); } catch (IOException ignored) {}
                    }

                    // 2. Add to JSON
                    JsonObject itemData = new JsonObject();
                    itemData.addProperty("x", xPos);
                    itemData.addProperty("y", yPos);
                    itemData.addProperty("width", ICON_SIZE);
                    itemData.addProperty("height", ICON_SIZE);
                    // Keyed by the full namespaced id, for example "minecraft:stone", mapping to
                    // that cell's rectangle in the atlas.
                    spritesJson.add(key.toString(), itemData);

                    // Stored as a count of finished items (i + 1), which the render thread shows
                    // as the status "n / total".
                    stitchingProgress.set(i + 1);
                }

                if (isCancelled) return;

                // Phase 3: Saving
                currentPhase = Phase.SAVING;

                // Write Image
                java.io.File atlasFile = new java.io.File(baseDir, "item_atlas.png");
                // The phase is switched to SAVING from the background thread, so render shows the
                // saving notice while the PNG and JSON are written.
                finalAtlasImage.writeToFile(atlasFile);

                // Write JSON
                rootJson.add("sprites", spritesJson);
                // Top-level metadata sits beside the sprite map: item count, cell size and the
                // atlas dimensions in pixels.
                rootJson.addProperty("total_items", itemsToDump.size());
                rootJson.addProperty("icon_size", ICON_SIZE);
                rootJson.addProperty("width", finalAtlasImage.getWidth());
                rootJson.addProperty("height", finalAtlasImage.getHeight());

                java.io.File jsonFile = new java.io.File(baseDir, "atlas_map.json");
                try (java.io.FileWriter writer = new java.io.FileWriter(jsonFile)) {
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    gson.toJson(rootJson, writer);
                }

                Brassworkscore.LOGGER.info("Atlas Stitching Complete: " + atlasFile.getAbsolutePath());

                // cleanup temp dir
                Files.deleteIfExists(tempDir.toPath());

                // Chat output and the final phase change are posted to the client thread; setting
                // COMPLETE there makes the next render close the screen.
                Minecraft.getInstance().execute(() -> {
                    if (Minecraft.getInstance().player != null) {
                        Component successMsg = Component.literal("Atlas Dump Succeeded! Saved to ")
                                .append(Component.literal("brass_dump/item_atlas.png")
                                        .withStyle(Style.EMPTY
                                                .withColor(ChatFormatting.GREEN)
                                                .withUnderlined(true)
                                                .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, baseDir.getAbsolutePath()))
                                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Open Folder")))
                                        )
                                );
                        Minecraft.getInstance().player.displayClientMessage(successMsg, false);
                    }
                    currentPhase = Phase.COMPLETE;
                });

            } catch (Exception e) {
                // Any exception in stitching or saving is logged and reported in red, and the
                // phase still moves to COMPLETE so the screen closes.
                Brassworkscore.LOGGER.error("Failed during async stitching/saving", e);
                Minecraft.getInstance().execute(() -> {
                    if (Minecraft.getInstance().player != null) {
                        Minecraft.getInstance().player.displayClientMessage(
                                Component.literal("Atlas Dump Failed! Check logs.").withStyle(ChatFormatting.RED),
                                false
                        );
                    }
                    currentPhase = Phase.COMPLETE;
                });
            } finally {
                // Release memory for the massive atlas image
                if (finalAtlasImage != null) {
                    // The finally block runs on every exit, including the cancel returns, so the
                    // native atlas memory is always released.
                    finalAtlasImage.close();
                    finalAtlasImage = null;
                }
            }
        });
    }

    /**
     * Takes physical pixel coordinates and converts them to GUI units, because the pose stack
     * works in GUI units; at guiScale 2, physX 256 becomes 128.
     */
    private void renderItemAt(GuiGraphics graphics, Item item, int physX, int physY, float scale, double guiScale) {
        ItemStack stack = new ItemStack(item);
        PoseStack pose = graphics.pose();

        pose.pushPose();

        float logicalX = (float) (physX / guiScale);
        float logicalY = (float) (physY / guiScale);

        // Z of 100 keeps items behind the status box, which is drawn at Z 500.
        pose.translate(logicalX, logicalY, 100.0f);
        pose.scale(scale, scale, 1.0f);

        try {
            Lighting.setupFor3DItems();
            // An exception from one item's rendering is swallowed, so one bad item leaves its cell
            // blank instead of aborting the page.
            graphics.renderItem(stack, 0, 0);
        } catch (Exception ignored) {}

        pose.popPose();
    }

    /**
     * Extracts each item's sub-image from the framebuffer into `tempDir`
     * for the stitching phase to pick up.
     */
    private void captureBatch(List<ItemRecord> batch, int fbWidth, int fbHeight) {
        Minecraft mc = Minecraft.getInstance();
        // The whole colour texture is downloaded once per page, then cropped per record; flipY
        // turns OpenGL's bottom-up rows into top-down rows that match the GUI coordinates.
        try (NativeImage screenImage = new NativeImage(fbWidth, fbHeight, false)) {

            RenderSystem.bindTexture(mc.getMainRenderTarget().getColorTextureId());
            screenImage.downloadTexture(0, false);
            screenImage.flipY();

            for (ItemRecord record : batch) {
                ResourceLocation key = BuiltInRegistries.ITEM.getKey(record.item);
                String safeName = getSafeFilename(key);

                java.io.File file = new java.io.File(tempDir, safeName);

                try (NativeImage croppedImage = new NativeImage(ICON_SIZE, ICON_SIZE, false)) {
                    for (int y = 0; y < ICON_SIZE; y++) {
                        for (int x = 0; x < ICON_SIZE; x++) {
                            int srcX = record.x + x;
                            int srcY = record.y + y;
                            // Pixels beyond the framebuffer edge are skipped and keep whatever the
                            // new image starts with.
                            if (srcX < fbWidth && srcY < fbHeight) {
                                int color = screenImage.getPixelRGBA(srcX, srcY);
                                croppedImage.setPixelRGBA(x, y, color);
                            }
                        }
                    }
                    croppedImage.writeToFile(file);
                }
            }
        } catch (Exception e) {
            // A failure here drops the whole page's temp files; those items end up blank in the
            // atlas but still appear in the JSON.
            Brassworkscore.LOGGER.error("Failed to capture batch", e);
        }
    }

    private String getSafeFilename(ResourceLocation key) {
        // For example, "minecraft:stone" becomes "minecraft_stone.png"; slashes in the path become
        // underscores so every file stays directly inside tempDir.
        return key.getNamespace() + "_" + key.getPath().replace("/", "_") + ".png";
    }

    @Override
    public boolean isPauseScreen() { return false; }

    /**
     * Pixel origin of the item's cell in the framebuffer, used to crop it out of the downloaded
     * image.
     */
    private record ItemRecord(Item item, int x, int y) {}
}

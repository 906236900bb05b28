/*
 * Renders a text string to a PNG. The text is drawn as white, shadowed lines at one physical pixel
 * per font unit in the top-left corner of a transparent framebuffer. On the first frame the
 * occupied region is cropped and saved under brass_dump, a chat message with links is posted, and
 * the screen closes. The constructor splits the text into lines. render draws those lines every
 * frame, and the captured flag makes captureAndSave run only once, after the draw has been
 * flushed.
 */
package net.elnerex.brassworkscore.foundation.gui.internal;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.File;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.elnerex.brassworkscore.Brassworkscore;

public class TextDumpScreen extends Screen {

    /**
     * Kept unsplit because the output filename is built from the original text.
     */
    private final String rawText;
    private final String[] lines;
    /**
     * Guards the one-time capture, so render cannot save the image twice.
     */
    private boolean captured = false;

    public TextDumpScreen(String text) {
        super(Component.literal("Text Dumper"));
        this.rawText = text;
        // Both real newlines and the two characters backslash and n split lines, so "Hello\nWorld"
        // typed as literal text gives two lines.
        this.lines = text.replace("\\n", "\n").split("\n");
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // 1. Clear screen to transparent (Alpha 0)
        RenderSystem.clearColor(0.0f, 0.0f, 0.0f, 0.0f);
        RenderSystem.clear(16640, Minecraft.ON_OSX);

        // 2. Calculate Inverse Scale
        // We want the text to be 1:1 physical pixels (e.g. Font size 9 -> 9 pixels high)
        float inverseScale = (float) (1.0 / minecraft.getWindow().getGuiScale());

        graphics.pose().pushPose();
        graphics.pose().scale(inverseScale, inverseScale, 1.0f);

        // 3. Draw Text Lines in a manual loop
        for (int i = 0; i < lines.length; i++) {
            // Y position is: line_index * font_height (usually 9)
            graphics.drawString(this.font, lines[i], 0, i * this.font.lineHeight, 0xFFFFFFFF, true);
        }

        // The pose is restored before capture, so later drawing is not scaled down.
        graphics.pose().popPose();

        // 4. Force flush to GPU
        graphics.flush();

        // Capturing after flush guarantees that the text is in the framebuffer when it is read
        // back.
        if (!captured) {
            captureAndSave();
            captured = true;
            // The screen closes straight after the single capture, so it lives for one frame.
            onClose();
        }
    }

    private void captureAndSave() {
        // Calculate exact physical size needed
        int maxW = 0;
        // Font widths are in GUI units, which the inverse scale makes equal to physical pixels, so
        // the widest line gives the crop width.
        for (String line : lines) {
            maxW = Math.max(maxW, this.font.width(line));
        }

        // +1 padding
        int physW = maxW + 1;
        // For example, 3 lines with a line height of 9 give a crop 28 pixels tall, including the
        // one spare row.
        int physH = (this.font.lineHeight * lines.length) + 1;

        RenderTarget target = minecraft.getMainRenderTarget();
        int fbWidth = target.width;
        int fbHeight = target.height;

        try (NativeImage screenImage = new NativeImage(fbWidth, fbHeight, false)) {
            RenderSystem.bindTexture(target.getColorTextureId());
            screenImage.downloadTexture(0, false);
            // flipY turns OpenGL's bottom-up rows top-down, so row 0 is the top line of text.
            screenImage.flipY();

            File baseDir = new File(minecraft.gameDirectory, "brass_dump");
            if (!baseDir.exists()) baseDir.mkdirs();

            // Characters other than letters, digits, underscore and hyphen become underscores, and
            // the name is cut to 30 characters; "Hello World!" becomes "Hello_World_.png", and any
            // text that maps to the same name writes to the same file.
            String safeName = rawText.replaceAll("[^a-zA-Z0-9_\\-]", "_");
            if (safeName.length() > 30) safeName = safeName.substring(0, 30);

            File outputFile = new File(baseDir, safeName + ".png");

            try (NativeImage croppedImage = new NativeImage(NativeImage.Format.RGBA, physW, physH, false)) {
                for (int y = 0; y < physH; y++) {
                    for (int x = 0; x < physW; x++) {
                        // If the text is wider or taller than the framebuffer, the part beyond its
                        // edge is left unset in the crop.
                        if (x < fbWidth && y < fbHeight) {
                            int color = screenImage.getPixelRGBA(x, y);
                            croppedImage.setPixelRGBA(x, y, color);
                        }
                    }
                }

                // 1. Save the file
                croppedImage.writeToFile(outputFile);

                // 2. Send Chat Message with Interactive Links
                if (minecraft.player != null) {
                    // Link 1: Open the image file directly
                    Component openFile = Component.literal("[Open File]")
                            .withStyle(Style.EMPTY
                                    .withColor(ChatFormatting.GREEN)
                                    .withUnderlined(true)
                                    .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, outputFile.getAbsolutePath()))
                                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to view image")))
                            );

                    // Link 2: Open the folder containing it
                    Component openFolder = Component.literal("[Open Folder]")
                            .withStyle(Style.EMPTY
                                    .withColor(ChatFormatting.GOLD)
                                    .withUnderlined(true)
                                    .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, baseDir.getAbsolutePath()))
                                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to open directory")))
                            );

                    // The message reads as the filename followed by two clickable links, one to
                    // the image and one to its folder.
                    Component successMsg = Component.literal("Saved '")
                            .append(Component.literal(outputFile.getName()).withStyle(ChatFormatting.WHITE))
                            .append(Component.literal("' "))
                            .append(openFile)
                            .append(Component.literal(" "))
                            .append(openFolder);

                    minecraft.player.displayClientMessage(successMsg, false);
                }
            }

        } catch (Exception e) {
            // Errors are logged and reported in red chat if a player exists; the screen still
            // closes after this returns.
            Brassworkscore.LOGGER.error("Failed to capture and save text", e);
            if (minecraft.player != null) {
                minecraft.player.displayClientMessage(Component.literal("Failed to render text. Check logs.").withStyle(ChatFormatting.RED), false);
            }
        }
    }
    @Override
    public boolean isPauseScreen() { return false; }
}

/*
 * Restyles the link confirmation screen. init is replaced to lay out three box buttons in one
 * centred row. Each button reports to the ConfirmScreen callback obtained through
 * ConfirmScreenAccessor: Open sends true, Copy to Clipboard copies the URL and then sends false,
 * and Cancel sends false. render is overwritten to draw the background, then the widgets, then the
 * prompt, the shortened URL and a warning line. Button labels are centred by padding them with
 * repeated pixel-space glyph strings.
 */
package net.elnerex.brassworkscore.mixin.confirmlinkscreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;
import net.elnerex.brassworkscore.foundation.gui.widget.ComplexBoxButton;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(ConfirmLinkScreen.class)
public abstract class ConfirmLinkScreenMixin extends Screen {
    @Shadow @Final private String url;

    /**
     * ARGB black with alpha 0x8C (140 of 255, about 55% opaque) for the button boxes.
     */
    private final int brassworks$boxBgColor = 0x8C000000;
    private final int brassworks$contentColor = 0xFFFFFFFF;
    /**
     * One glyph string. Padding counts in centerText treat each copy as one pixel of width.
     */
    private final String brassworks$s = BrassworksGlyphs.PIXEL_SPACE.getAsString();

    protected ConfirmLinkScreenMixin(Component title) {
        super(title);
    }

    @Override
    protected void init() {
        // Clears the widgets first, so a repeated init, such as after a resize, does not stack
        // duplicate buttons.
        this.clearWidgets();

        int gap = 6;
        int buttonY = this.height / 2 + 45;

        int widthOpen = 95;
        int widthCopy = 130;
        int widthCancel = 95;

        // Total row width is 95 + 130 + 95 + 2×6 = 332. On a 400-pixel-wide screen, startX = 34,
        // so the buttons start at x = 34, 135 and 271.
        int segmentWidth = widthOpen + widthCopy + widthCancel + (gap * 2);
        int startX = (this.width - segmentWidth) / 2;

        ComplexBoxButton openBtn = this.addRenderableWidget(new ComplexBoxButton(startX, buttonY, brassworks$centerText("Open", widthOpen), this.font, brassworks$boxBgColor, brassworks$contentColor, b -> ((ConfirmScreenAccessor)this).brassworks$getCallback().accept(true)));
        openBtn.setRounding((byte) 9);

        ComplexBoxButton copyBtn = this.addRenderableWidget(new ComplexBoxButton(startX + widthOpen + gap, buttonY, brassworks$centerText("Copy to Clipboard", widthCopy), this.font, brassworks$boxBgColor, brassworks$contentColor, b -> {
            // The URL is copied before the callback runs, and the callback then receives false, so
            // the link is not opened.
            Minecraft.getInstance().keyboardHandler.setClipboard(this.url);
            ((ConfirmScreenAccessor)this).brassworks$getCallback().accept(false);
        }));
        copyBtn.setRounding((byte) 15);

        ComplexBoxButton cancelBtn = this.addRenderableWidget(new ComplexBoxButton(startX + widthOpen + widthCopy + (gap * 2), buttonY, brassworks$centerText("Cancel", widthCancel), this.font, brassworks$boxBgColor, brassworks$contentColor, b -> ((ConfirmScreenAccessor)this).brassworks$getCallback().accept(false)));
        cancelBtn.setRounding((byte) 6);
    }

    // Pads the label with pixel-wide spaces so it sits centered in a button of the given width
    private Component brassworks$centerText(String text, int buttonWidth) {
        Component base = Component.literal(text);
        // Example: a 20-pixel label in a 95-pixel button gives padding 75, split into 37 on the
        // left and 38 on the right. A label wider than the button gets no padding on either side.
        int textWidth = this.font.width(base);
        int totalPadding = buttonWidth - textWidth;
        int left = Math.max(0, totalPadding / 2);
        int right = Math.max(0, totalPadding - left);
        return Component.literal(brassworks$s.repeat(left)).append(base).append(Component.literal(brassworks$s.repeat(right)));
    }

    /**
     * Replaces the inherited render entirely. Widgets are drawn before the text lines.
     */
    @Overwrite
    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);

        this.renderables.forEach(renderable -> renderable.render(guiGraphics, mouseX, mouseY, partialTick));

        int centerX = this.width / 2;
        int startY = this.height / 2 - 40;

        // The colour -1 is opaque white in ARGB.
        guiGraphics.drawCenteredString(this.font, Component.literal("Are you sure you want to open the following website?"), centerX, startY, -1);

        // URLs longer than 64 characters keep their first 61 characters plus "...", so the shown
        // text is at most 64 characters.
        String shownUrl = this.url.length() > 64 ? this.url.substring(0, 61) + "..." : this.url;
        guiGraphics.drawCenteredString(this.font, Component.literal(shownUrl).withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x55AAFF)).withUnderlined(true)), centerX, startY + 22, 0x55AAFF);
        guiGraphics.drawCenteredString(this.font, Component.literal("Never open links from people that you don't trust!").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF9999))), centerX, startY + 44, 0xFF9999);
    }
}

/*
 * Draws a title-screen news panel: a rounded title box, a body box fitted to the screen height, an
 * arrow tab below it and a decorative icon button under the tab. News text lives in static fields
 * shared by every instance, and fetchNews fills them asynchronously. The constructor starts the
 * first fetch only if none has finished or is running, and clicking the panel starts a refresh
 * after a five-second cooldown. When a fetch ends, its callback runs on the client thread, stores
 * the text and, if a BrassworksTitleScreen is open, replaces it with a new one so the fresh text
 * appears. Height is recomputed on every render from the wrapped text.
 */
package net.elnerex.brassworkscore.content.titlescreen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.gui.widget.BrassIconButton;
import net.elnerex.brassworkscore.foundation.network.api.ApiEndpoints;
import net.elnerex.brassworkscore.foundation.network.api.ApiHelper;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

import org.jetbrains.annotations.NotNull;

public class NewsWidget extends AbstractWidget {
    private final Font font;
    private final int boxColor;
    private final int contentColor;
    private final int screenHeight;

    /**
     * Static so fetched text survives screen rebuilds and is shared by all widgets; volatile
     * because the fetch callbacks write these while rendering reads them.
     */
    private static volatile Component cachedTitle = Component.literal("Brassworks News");
    private static volatile Component cachedBody = Component.literal("Loading News...");
    /**
     * hasFetchedNews becomes true when a fetch ends, on success or failure, and never resets, so
     * later constructors do not fetch; isFetchingNews blocks a second concurrent fetch.
     */
    private static volatile boolean hasFetchedNews = false;
    private static volatile boolean isFetchingNews = false;
    private static volatile long lastFetchTime = 0;
    /**
     * Minimum milliseconds between the start of one fetch and a click-triggered refresh; the
     * tooltip countdown uses it too.
     */
    private static final long FETCH_COOLDOWN_MS = 5000;

    /**
     * Per-instance copies taken from the cache at construction; the setters change only this
     * widget, and a screen rebuild picks up the cached values again.
     */
    private Component titleText;
    private Component bodyText;

    public int titlePadding = 4;
    public int bodyPadding = 4;

    public int titlePaddingBottom = 2;
    public int bodyPaddingBottom = 2;

    /**
     * snifferOffsetY also shrinks the body's space in renderWidget, so raising it moves the button
     * and shortens the visible text.
     */
    public int snifferOffsetX = 0;
    public int snifferOffsetY = 5;

    /**
     * Width and height here are used only for the hit test in isMouseOver; the arrow texture is
     * drawn at its own size.
     */
    public int arrowOffsetX = 20;
    public int arrowOffsetY = 0;
    public int arrowWidth = 9;
    public int arrowHeight = 5;

    /**
     * Measured from the icon button's top-left corner, which moves each frame.
     */
    public int mustacheOffsetX = 36;
    public int mustacheOffsetY = 18;
    private final boolean hasMustache;
    /**
     * Set when the icon button takes a click and cleared on any release; it lowers the mustache by
     * one pixel.
     */
    private boolean isSnifferPressed = false;

    private final BrassIconButton snifferButton;

    /**
     * Height starts at 0 and is set in renderWidget, so before the first frame the main box cannot
     * be hovered.
     */
    public NewsWidget(int x, int y, int fixedWidth, int screenHeight, Font font, int boxColor, int contentColor) {
        super(x, y, fixedWidth, 0, Component.empty());
        this.screenHeight = screenHeight;
        this.font = font;
        this.boxColor = boxColor;
        this.contentColor = contentColor;
        // Rolled once per instance with probability about 0.15.
        this.hasMustache = Math.random() <= 0.15;

        this.titleText = cachedTitle;
        this.bodyText = cachedBody;

        // The flag is set before fetchNews so a widget built while this request is still running
        // does not start another.
        if (!hasFetchedNews && !isFetchingNews) {
            isFetchingNews = true;
            lastFetchTime = System.currentTimeMillis();
            fetchNews();
        }

        // Placed at 0,0 and moved under the arrow on every render; its onClick only plays a sound
        // and does not refresh news.
        this.snifferButton = new BrassIconButton(
                0, 0, 46, 30,
                null,
                new BrassworksGuiTextures[]{
                        BrassworksGuiTextures.SNIFFER_GLYPH,
                        BrassworksGuiTextures.SNIFFER_GLYPH_SLEEPING,
                        BrassworksGuiTextures.SNIFFER_GLYPH_OUTLINED,
                        BrassworksGuiTextures.SNIFFER_GLYPH_SLEEPING
                },
                true
        ) {
            @Override
            public void onClick(double mouseX, double mouseY) {
                Minecraft.getInstance().getSoundManager().play(
                        SimpleSoundInstance.forUI(SoundEvents.SNIFFER_EGG_PLOP, 1.5F, 0.3F)
                );
            }
        };
    }

    public Component getTitleText() { return titleText; }
    public void setTitleText(Component titleText) { this.titleText = titleText; }

    public Component getBodyText() { return bodyText; }
    public void setBodyText(Component bodyText) { this.bodyText = bodyText; }

    /**
     * Returns early while a fetch runs or within the cooldown; e.g. last start at 10000 ms and a
     * click at 13000 ms gives 3000 < 5000, so nothing happens. Placeholder text goes only to this
     * instance, and the result arrives through the screen rebuild.
     */
    public void onNewsClicked() {
        if (isFetchingNews) return;

        if (System.currentTimeMillis() - lastFetchTime < FETCH_COOLDOWN_MS) {
            return;
        }

        this.titleText = Component.literal("Refreshing...");
        this.bodyText = Component.literal("Fetching latest news...");

        isFetchingNews = true;
        lastFetchTime = System.currentTimeMillis();
        fetchNews();
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onNewsClicked();
    }

    /**
     * Hit area is the main box plus the arrow tab below it, so clicking the tab also refreshes;
     * height is whatever the last render set.
     */
    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        if (!this.active || !this.visible) return false;

        boolean overMainBox = mouseX >= getX() && mouseY >= getY() && mouseX < getX() + width && mouseY < getY() + height;

        int arrowX = getX() + arrowOffsetX;
        int arrowY = getY() + height + arrowOffsetY;
        boolean overArrow = mouseX >= arrowX && mouseY >= arrowY && mouseX < arrowX + arrowWidth && mouseY < arrowY + arrowHeight;

        return overMainBox || overArrow;
    }

    /**
     * Layout and drawing happen in one pass: wrap the title, fit the body above the icon button,
     * update height, then draw boxes, text, arrow, button, mustache and tooltip.
     */
    @Override
    protected void renderWidget(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int maxTitleWidth = this.width - (titlePadding * 2);
        int maxBodyWidth = this.width - (bodyPadding * 2);

        List<FormattedCharSequence> titleLines = font.split(titleText, maxTitleWidth);
        int titleBoxHeight = titlePadding + titlePaddingBottom + (titleLines.size() * font.lineHeight);

        int bodyStartY = getY() + titleBoxHeight + 1;

        // Leaves room for the 30-pixel button, its offset and a 16-pixel margin; e.g. screen
        // height 240 with snifferOffsetY 5 gives 240 - 16 - 30 - 5 = 189.
        int maxBottomY = this.screenHeight - 16 - 30 - snifferOffsetY;
        int maxBodyBoxHeight = maxBottomY - bodyStartY;
        int availableBodyHeight = maxBodyBoxHeight - bodyPadding - bodyPaddingBottom;
        // Integer division floors; a tall title can make this zero or negative, and the Math.max
        // below then keeps at least one line.
        int maxVisibleLines = availableBodyHeight / font.lineHeight;

        List<FormattedCharSequence> bodyLines = font.split(bodyText, maxBodyWidth);

        // Estimates the characters that fit by scaling the plain-text length by visible over total
        // lines, less 3 for the ellipsis; e.g. 300 characters in 10 lines with 4 visible gives
        // 120, then 117. The shortened text is rebuilt as a plain literal from getString.
        if (maxVisibleLines < bodyLines.size()) {
            maxVisibleLines = Math.max(1, maxVisibleLines);
            String fullText = bodyText.getString();
            int estimatedChars = (fullText.length() * maxVisibleLines) / bodyLines.size();
            estimatedChars = Math.max(0, estimatedChars - 3);

            if (estimatedChars < fullText.length()) {
                String truncatedStr = fullText.substring(0, estimatedChars) + "...";
                bodyLines = font.split(Component.literal(truncatedStr), maxBodyWidth);

                // Each pass cuts four characters, the old ellipsis plus one text character, and
                // appends the ellipsis again, so it drops one character at a time until the lines
                // fit or four characters remain.
                while (bodyLines.size() > maxVisibleLines && truncatedStr.length() > 4) {
                    truncatedStr = truncatedStr.substring(0, truncatedStr.length() - 4) + "...";
                    bodyLines = font.split(Component.literal(truncatedStr), maxBodyWidth);
                }
            }
        }

        int bodyBoxHeight = bodyPadding + bodyPaddingBottom + (bodyLines.size() * font.lineHeight);
        int bottomY = bodyStartY + bodyBoxHeight;
        // Covers both boxes and the 1-pixel gap but not the arrow or button; the hover check just
        // below already sees this value.
        this.height = titleBoxHeight + 1 + bodyBoxHeight;

        boolean isActuallyHovered = this.isMouseOver(mouseX, mouseY);

        BrassShaders.drawRoundedBox(graphics, getX(), getY(), getX() + width, getY() + titleBoxHeight, boxColor, (byte)12);
        BrassShaders.drawRoundedBox(graphics, getX(), bodyStartY, getX() + width, bottomY, boxColor, (byte)3);

        if (isActuallyHovered) {
            BrassShaders.drawRoundedOutline(graphics, getX(), getY(), getX() + width, getY() + titleBoxHeight, 0xFFFFFFFF, (byte)12);
            BrassShaders.drawRoundedOutline(graphics, getX(), bodyStartY, getX() + width, bottomY, 0xFFFFFFFF, (byte)3);
        }

        // Each title line is centred on its own width inside the box.
        int currentTitleY = getY() + titlePadding;
        for (FormattedCharSequence line : titleLines) {
            int lineWidth = font.width(line);
            int lineX = getX() + (width - lineWidth) / 2;
            graphics.drawString(font, line, lineX, currentTitleY, contentColor, false);
            currentTitleY += font.lineHeight;
        }

        int currentBodyY = bodyStartY + bodyPadding;
        for (FormattedCharSequence line : bodyLines) {
            graphics.drawString(font, line, getX() + bodyPadding, currentBodyY, contentColor, false);
            currentBodyY += font.lineHeight;
        }

        // Takes the alpha byte of the ARGB box colour, e.g. 0x80 gives about 0.5, so the arrow
        // texture matches the boxes' translucency; the shader colour is reset to opaque right
        // after so later draws are not tinted.
        float boxAlpha = (float)((boxColor >> 24) & 0xFF) / 255f;
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, boxAlpha);
        BrassworksGuiTextures.BOX_ARROW_EXTENSION.render(graphics, getX() + arrowOffsetX, bottomY + arrowOffsetY);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        if (isActuallyHovered) {
            BrassworksGuiTextures.BOX_ARROW_EXTENSION_OUTLINE.render(graphics, getX() + arrowOffsetX, bottomY + arrowOffsetY);
        }

        // Repositioned every frame because the body's height, and so bottomY, follows the text.
        snifferButton.setX(getX() + snifferOffsetX);
        snifferButton.setY(bottomY + snifferOffsetY);
        snifferButton.doRender(graphics, mouseX, mouseY, partialTick);

        if (hasMustache) {
            int currentMustacheX = snifferButton.getX() + mustacheOffsetX;
            int currentMustacheY = snifferButton.getY() + mustacheOffsetY + (isSnifferPressed ? 1 : 0);
            BrassworksGuiTextures.SNIFFER_MUSTACHE.render(graphics, currentMustacheX, currentMustacheY);
        }

        // Shown only over the panel and not over the icon button. The wait rounds up by adding 1
        // after integer division: 2300 ms elapsed leaves 2700 ms, 2700 / 1000 = 2, shown as 3s.
        if (isActuallyHovered && !snifferButton.isMouseOver(mouseX, mouseY)) {
            if (isFetchingNews) {
                graphics.renderTooltip(font, Component.literal("Fetching news..."), mouseX, mouseY);
            } else if (System.currentTimeMillis() - lastFetchTime < FETCH_COOLDOWN_MS) {
                long remainingWait = ((FETCH_COOLDOWN_MS - (System.currentTimeMillis() - lastFetchTime)) / 1000) + 1;
                graphics.renderTooltip(font, Component.literal("Wait " + remainingWait + "s to refresh"), mouseX, mouseY);
            } else {
                graphics.renderTooltip(font, Component.literal("Click to refresh"), mouseX, mouseY);
            }
        }
    }

    /**
     * A null response or one missing title or body becomes error text, and an exception becomes a
     * connection error. Both paths move the update onto the client thread with Minecraft.execute,
     * clear isFetchingNews and set hasFetchedNews.
     */
    private void fetchNews() {
        ApiHelper.executeAsync(ApiEndpoints.getNews())
                .thenAccept(json -> {
                    Component newTitle;
                    Component newBody;

                    if (json != null && json.has("title") && json.has("body")) {
                        newTitle = Component.literal(json.get("title").getAsString());
                        newBody = Component.literal(json.get("body").getAsString());
                    } else {
                        newTitle = Component.literal("News Error");
                        newBody = Component.literal("Could not load news content.");
                    }

                    Minecraft.getInstance().execute(() -> {
                        cachedTitle = newTitle;
                        cachedBody = newBody;
                        hasFetchedNews = true;
                        isFetchingNews = false;

                        // Rebuilding the screen is how open widgets pick up the new cached text,
                        // since their own copies were taken in the constructor.
                        if (Minecraft.getInstance().screen instanceof BrassworksTitleScreen) {
                            Minecraft.getInstance().setScreen(new BrassworksTitleScreen());
                        }
                    });
                })
                .exceptionally(ex -> {
                    Minecraft.getInstance().execute(() -> {
                        cachedTitle = Component.literal("Connection Error");
                        cachedBody = Component.literal("Failed to reach news server.");
                        hasFetchedNews = true;
                        isFetchingNews = false;

                        if (Minecraft.getInstance().screen instanceof BrassworksTitleScreen) {
                            Minecraft.getInstance().setScreen(new BrassworksTitleScreen());
                        }
                    });
                    // exceptionally needs a value of the stage's type; the failure has already
                    // been handled above.
                    return null;
                });
    }

    /**
     * The icon button gets the click first; if it takes it, the panel's refresh is skipped.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (snifferButton.mouseClicked(mouseX, mouseY, button)) {
            this.isSnifferPressed = true;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Cleared on every release, even outside the button, so the mustache cannot stay lowered.
        this.isSnifferPressed = false;

        if (snifferButton.mouseReleased(mouseX, mouseY, button)) {
            return true;
        }

        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    protected void updateWidgetNarration(@NotNull NarrationElementOutput output) { }
}

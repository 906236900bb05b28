/*
 * Shows a markdown string as a scrollable, clipped list of render blocks inside a GUI widget.
 * setMarkdown compiles the text through a processor built with a FlowBlockCompiler and a fixed set
 * of features, then sums block heights plus gaps into totalHeight. Each frame, doRender eases
 * currentScroll toward targetScroll, draws only the blocks that overlap the viewport, and collects
 * hover tooltips to draw after clipping ends. Wheel scrolling, middle-click auto-scroll and
 * scrollbar dragging all write targetScroll, and clicks walk the same block layout to route click
 * events. The gap rule (6 pixels, or 2 between neighbouring list items or quote blocks) is
 * repeated in setMarkdown, doRender and mouseClicked, and must stay identical in all three.
 */
package net.elnerex.brassworkscore.foundation.markdown;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;
import net.elnerex.brassworkscore.foundation.gui.widget.AutoScrollHandler;
import net.elnerex.brassworkscore.foundation.markdown.compiler.FlowBlockCompiler;
import net.elnerex.brassworkscore.foundation.markdown.feature.BasicFormattingFeature;
import net.elnerex.brassworkscore.foundation.markdown.feature.BlockQuoteFeature;
import net.elnerex.brassworkscore.foundation.markdown.feature.BrassworksGlyphsFeature;
import net.elnerex.brassworkscore.foundation.markdown.feature.CodeFeature;
import net.elnerex.brassworkscore.foundation.markdown.feature.ColorFeature;
import net.elnerex.brassworkscore.foundation.markdown.feature.GameElementsFeature;
import net.elnerex.brassworkscore.foundation.markdown.feature.HeaderFeature;
import net.elnerex.brassworkscore.foundation.markdown.feature.ImageFeature;
import net.elnerex.brassworkscore.foundation.markdown.feature.KeybindFeature;
import net.elnerex.brassworkscore.foundation.markdown.feature.LinkFeature;
import net.elnerex.brassworkscore.foundation.markdown.feature.ListFeature;
import net.elnerex.brassworkscore.foundation.markdown.feature.TooltipFeature;
import net.elnerex.brassworkscore.foundation.markdown.render.RenderBlock;
import net.elnerex.brassworkscore.foundation.markdown.render.WebImageManager;
import org.lwjgl.glfw.GLFW;

public class MarkdownScrollWidget extends AbstractSimiWidget {

    private final MarkdownProcessor<List<RenderBlock>> processor;
    private List<RenderBlock> blocks = new ArrayList<>();
    private int totalHeight;

    /**
     * targetScroll is where input wants the view to be; currentScroll is the eased value that is
     * actually drawn, in pixels from the top of the content.
     */
    private float currentScroll = 0;
    private float targetScroll = 0;
    /**
     * Pixels moved per unit of wheel scrollY.
     */
    private static final int SCROLL_SPEED = 14;

    private String rawMarkdown = "";
    /**
     * Compared with WebImageManager.lastImageLoadTime to decide whether the blocks must be
     * rebuilt.
     */
    private long lastParseTime = 0;
    private boolean isDraggingScrollbar = false;

    private final AutoScrollHandler autoScrollHandler = new AutoScrollHandler();

    public MarkdownScrollWidget(int x, int y, int width, int height, String initialMarkdown) {
        super(x, y, width, height);

        // Blocks are laid out for width - 6 pixels, narrower than the widget, since they are drawn
        // from x + 2 and the scrollbar sits at the right edge.
        this.processor = new MarkdownProcessor<>(
                () -> new FlowBlockCompiler(width - 6),
                new BasicFormattingFeature(),
                new TooltipFeature(),
                new ImageFeature(),
                new KeybindFeature(),
                new BrassworksGlyphsFeature(),
                new ColorFeature(),
                new LinkFeature(),
                new ListFeature(),
                new BlockQuoteFeature(),
                new GameElementsFeature(),
                new HeaderFeature(),
                new CodeFeature()
        );
        setMarkdown(initialMarkdown);
    }

    public void setMarkdown(String markdown) {
        this.rawMarkdown = markdown;
        // Stamped before the empty check, so an empty document also stops doRender from reparsing
        // on older image loads.
        this.lastParseTime = System.currentTimeMillis();
        if (markdown == null || markdown.isEmpty()) {
            this.blocks = new ArrayList<>();
            this.totalHeight = 0;
            return;
        }
        this.blocks = processor.process(markdown);
        this.totalHeight = 0;
        // Each block adds its height plus a trailing gap, the last block included; e.g. two list
        // blocks of height 9 followed by a paragraph of 20 give 9+2 + 9+6 + 20+6 = 52.
        for (int i = 0; i < blocks.size(); i++) {
            RenderBlock block = blocks.get(i);
            int gap = 6;
            if (i + 1 < blocks.size()) {
                RenderBlock nextBlock = blocks.get(i+1);
                if (block.listIndex != -1 && nextBlock.listIndex != -1) gap = 2;
                if (block.isQuote && nextBlock.isQuote) gap = 2;
            }
            totalHeight += block.totalHeight + gap;
        }
        // Keeps the target inside the new range when content shrinks; currentScroll then eases to
        // it in updateScrollPhysics.
        this.targetScroll = Mth.clamp(targetScroll, 0, getMaxScroll());
    }

    private float getMaxScroll() {
        // Zero when the content fits, which also hides the scrollbar.
        return Math.max(0, totalHeight - height);
    }

    public void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // An image finished loading after the last parse, so the same text is compiled again to
        // pick up the new layout; setMarkdown refreshes lastParseTime, so this runs once per load.
        if (WebImageManager.lastImageLoadTime > lastParseTime) {
            setMarkdown(this.rawMarkdown);
        }

        // While auto-scroll is active, the cursor's vertical offset becomes a per-frame delta,
        // clamped hard to the valid range with no overscroll.
        if (autoScrollHandler.isActive()) {
            autoScrollHandler.updateMousePosition(mouseY);
            float scrollDelta = autoScrollHandler.getScrollDelta();
            if (scrollDelta != 0) {
                this.targetScroll += scrollDelta;
                this.targetScroll = Mth.clamp(targetScroll, 0, getMaxScroll());
            }
        }

        updateScrollPhysics();

        // Everything until disableScissor is clipped to the widget bounds, the scrollbar included.
        graphics.enableScissor(getX(), getY(), getX() + this.width, getY() + this.height);

        Font font = Minecraft.getInstance().font;
        // Top of the first block on screen; blocks above the viewport still advance it.
        int currentY = (int)(getY() - currentScroll);

        Style hoveredStyle = null;
        Component imageTooltip = null;

        for (int i = 0; i < blocks.size(); i++) {
            RenderBlock block = blocks.get(i);

            // Only blocks overlapping the viewport are drawn and hit-tested; the others are only
            // measured.
            boolean visible = currentY + block.totalHeight > this.getY() && currentY < this.getY() + this.height;
            if (visible) {
                block.render(graphics, this.getX() + 2, currentY, font, mouseX, mouseY);

                // The hit test uses the block's maxWidth from the x + 2 inset, so blank space to
                // the right of a block ignores the mouse.
                if (mouseX >= this.getX() + 2 && mouseX <= this.getX() + 2 + block.maxWidth && mouseY >= currentY && mouseY < currentY + block.totalHeight) {
                    int contentX = this.getX() + 2;
                    // The content origin passed to hit tests shifts 8 pixels for quotes or 10 for
                    // list items; a quote that is also a list item takes 8.
                    if (block.isQuote) contentX += 8;
                    else if (block.listIndex != -1) contentX += 10;

                    Component inlineImageTooltip = block.getHoveredImageTooltip(mouseX, mouseY, contentX, currentY);
                    // An inline image tooltip wins over a text hover style, and a later matching
                    // block overwrites an earlier one.
                    if (inlineImageTooltip != null) {
                        imageTooltip = inlineImageTooltip;
                    } else {
                        Style s = block.getHoveredStyle(mouseX, mouseY, contentX, currentY, font);
                        // Styles without a hover event are ignored, so plain text shows nothing.
                        if (s != null && s.getHoverEvent() != null) {
                            hoveredStyle = s;
                        }
                    }
                }
            }

            int gap = 6;
            if (i + 1 < blocks.size()) {
                RenderBlock nextBlock = blocks.get(i+1);
                if (block.listIndex != -1 && nextBlock.listIndex != -1) gap = 2;
                if (block.isQuote && nextBlock.isQuote) gap = 2;
            }
            currentY += block.totalHeight + gap;
        }

        renderScrollbar(graphics);
        graphics.disableScissor();

        // Drawn after the scissor is disabled so tooltips can extend past the widget.
        if (imageTooltip != null) {
            graphics.renderTooltip(font, imageTooltip, mouseX, mouseY);
        } else if (hoveredStyle != null) {
            graphics.renderComponentHoverEffect(font, hoveredStyle, mouseX, mouseY);
        }
        autoScrollHandler.render(graphics);
    }

    /**
     * Thumb size is the visible share of the content, at least 4 pixels, and its offset follows
     * currentScroll / maxScroll; e.g. height 100 and totalHeight 400 give a 25-pixel bar, and
     * currentScroll 150 of 300 puts it 37 pixels down.
     */
    private void renderScrollbar(GuiGraphics graphics) {
        float maxScroll = getMaxScroll();
        if (maxScroll <= 0) return;

        int scrollbarX = this.getX() + this.width - 1;
        float viewPercentage = (float)this.height / (float)totalHeight;
        int barHeight = Math.max(4, (int)(this.height * viewPercentage));
        int barY = this.getY() + (int)((this.height - barHeight) * (currentScroll / maxScroll));

        graphics.fill(scrollbarX, barY, scrollbarX + 1, barY + barHeight, 0x88FFFFFF);
    }

    /**
     * Overscroll past either end springs back by 10% of the distance per frame and snaps once
     * within 0.1; then currentScroll moves 20% toward the target, e.g. from 0 toward 100 it goes
     * 20, 36, 48.8.
     */
    private void updateScrollPhysics() {
        float maxScroll = getMaxScroll();
        if (targetScroll < 0) {
            targetScroll = Mth.lerp(0.1f, targetScroll, 0);
            if (Math.abs(targetScroll) < 0.1f) targetScroll = 0;
        } else if (targetScroll > maxScroll) {
            targetScroll = Mth.lerp(0.1f, targetScroll, maxScroll);
            if (Math.abs(targetScroll - maxScroll) < 0.1f) targetScroll = maxScroll;
        }

        currentScroll = Mth.lerp(0.2f, currentScroll, targetScroll);
        if (Math.abs(currentScroll - targetScroll) < 0.1f) {
            currentScroll = targetScroll;
        }
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Any wheel input stops auto-scroll, even outside the widget.
        if (autoScrollHandler.isActive()) {
            autoScrollHandler.cancel();
        }
        if (isMouseOver(mouseX, mouseY)) {
            // Positive scrollY moves toward the top; the target may overshoot either end by up to
            // 30 pixels, which updateScrollPhysics pulls back.
            targetScroll -= (float) (scrollY * SCROLL_SPEED);
            targetScroll = Mth.clamp(targetScroll, -30, getMaxScroll() + 30);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // While auto-scroll runs, any click only cancels it and is consumed.
        if (autoScrollHandler.isActive()) {
            autoScrollHandler.cancel();
            return true;
        }

        if (button == GLFW.GLFW_MOUSE_BUTTON_MIDDLE && isMouseOver(mouseX, mouseY)) {
            autoScrollHandler.activate(mouseX, mouseY);
            return true;
        }

        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && isMouseOver(mouseX, mouseY)) {
            // The rightmost 8 pixels act as the scrollbar grab area, wider than the 1-pixel bar.
            int hitboxLeft = getX() + width - 8;
            if (mouseX >= hitboxLeft && mouseX <= getX() + width) {
                isDraggingScrollbar = true;
                // Jumps to the clicked position at once, and later drags keep following the cursor
                // until mouseReleased.
                updateScrollFromMouse(mouseY);
                return true;
            }

            // Repeats the layout walk from doRender to find which block is under the cursor.
            int currentY = (int)(this.getY() - this.currentScroll);
            Font font = Minecraft.getInstance().font;

            for (int i = 0; i < blocks.size(); i++) {
                RenderBlock block = blocks.get(i);
                if (mouseY >= currentY && mouseY < currentY + block.totalHeight) {
                    int contentX = this.getX() + 2;
                    if (block.isQuote) contentX += 8;
                    else if (block.listIndex != -1) contentX += 10;

                    Style clickedStyle = block.getHoveredStyle((int)mouseX, (int)mouseY, contentX, currentY, font);
                    // Text click events go to the open screen's component click handling; with no
                    // screen open, the block itself gets the click.
                    if (clickedStyle != null && clickedStyle.getClickEvent() != null) {
                        if (Minecraft.getInstance().screen != null) {
                            Minecraft.getInstance().screen.handleComponentClicked(clickedStyle);
                            return true;
                        }
                    }

                    if (block.mouseClicked(mouseX, mouseY, contentX, currentY)) {
                        return true;
                    }
                }

                int gap = 6;
                if (i + 1 < blocks.size() && block.listIndex != -1 && blocks.get(i+1).listIndex != -1) gap = 2;
                if (i + 1 < blocks.size() && block.isQuote && blocks.get(i+1).isQuote) gap = 2;
                currentY += block.totalHeight + gap;
            }
        }
        // Falls through to the base widget when nothing handled the click.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isDraggingScrollbar) {
            updateScrollFromMouse(mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Only the left button ends a drag; other buttons pass to the base widget.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && isDraggingScrollbar) {
            isDraggingScrollbar = false;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Centres the bar on the cursor and maps its top over the free track to 0..maxScroll; e.g.
     * height 100, bar 25 and track 75, with the cursor 50 below the top, give 37.5 / 75 = 0.5 and
     * a target of 150 of 300. Both scroll values are set so dragging does not ease.
     */
    private void updateScrollFromMouse(double mouseY) {
        float maxScroll = getMaxScroll();
        float viewPercentage = (float)this.height / (float)totalHeight;
        int barHeight = Math.max(4, (int)(this.height * viewPercentage));
        float trackHeight = this.height - barHeight;
        // Returns when the bar fills or exceeds the track, leaving the scroll unchanged.
        if (trackHeight <= 0) return;
        float relativeY = (float)(mouseY - this.getY() - (barHeight / 2.0f));
        float scrollRatio = Mth.clamp(relativeY / trackHeight, 0.0f, 1.0f);
        this.targetScroll = scrollRatio * maxScroll;
        this.currentScroll = this.targetScroll;
    }
}

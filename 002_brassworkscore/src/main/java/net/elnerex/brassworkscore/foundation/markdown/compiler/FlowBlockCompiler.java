/*
 * Turns the parser's visitor calls into a list of RenderBlocks for the scroll widget. Inline calls
 * append spans to currentSpans using the style on top of styleStack; block-level calls first flush
 * pending spans into a RenderBlock, so headers, quotes, list items, code blocks and rules each
 * start a new block. Quote and list state, header scale and the style stack persist between calls,
 * so start and end calls must arrive in pairs. compile flushes the last block and returns the
 * accumulated list.
 */
package net.elnerex.brassworkscore.foundation.markdown.compiler;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.Stack;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.foundation.markdown.render.RenderBlock;

public class FlowBlockCompiler implements MarkdownCompiler<List<RenderBlock>> {

    public enum SpanType { TEXT, IMAGE, ITEM, BLOCK, ENTITY, CODE_INLINE, CODE_BLOCK }

    /**
     * One piece of block content, whose set fields depend on the constructor: text spans, media
     * spans with an id, width percentage and tooltip, or code blocks with a language. Unused
     * fields stay null or 0.
     */
    public static class BlockSpan {
        public final SpanType type;
        public final String text;
        public final Style style;
        public final ResourceLocation id;
        public final int widthPercent;
        public final String tooltip;
        public final String language;

        public BlockSpan(SpanType type, String text, Style style) {
            this.type = type;
            this.text = text;
            this.style = style;
            this.id = null; this.widthPercent = 0; this.tooltip = null; this.language = null;
        }

        public BlockSpan(String text, Style style) {
            this.type = SpanType.TEXT;
            this.text = text;
            this.style = style;
            this.id = null; this.widthPercent = 0; this.tooltip = null; this.language = null;
        }

        public BlockSpan(SpanType type, ResourceLocation id, int widthPercent, String tooltip, Style style) {
            this.type = type;
            this.text = null;
            this.style = style;
            this.id = id;
            this.widthPercent = widthPercent;
            this.tooltip = tooltip;
            this.language = null;
        }

        public BlockSpan(SpanType type, String language, String text, Style style) {
            this.type = type;
            this.language = language;
            this.text = text;
            this.style = style;
            this.id = null; this.widthPercent = 0; this.tooltip = null;
        }
    }

    private final List<RenderBlock> blocks = new ArrayList<>();
    private final List<BlockSpan> currentSpans = new ArrayList<>();

    /**
     * The base Style.EMPTY pushed in the constructor stays at the bottom; each nested style is
     * derived from whatever is on top.
     */
    private final Stack<Style> styleStack = new Stack<>();
    private boolean inBlockQuote = false;
    private float currentScale = 1.0f;
    /**
     * -1 means not a list item; 0 marks an unordered item, and any other value is an ordinal.
     */
    private int listIndex = -1;
    private final int maxWidth;
    private boolean inInlineCode = false;
    private boolean inBlockCode = false;

    public FlowBlockCompiler(int maxWidth) {
        this.maxWidth = maxWidth;
        this.styleStack.push(Style.EMPTY);
    }

    private void flushBlock() {
        // An empty span list is skipped unless a list item is open, so an empty item still yields
        // a block. Spans are copied before clearing; listIndex and scale reset per block, but
        // inBlockQuote stays set until visitBlockQuoteEnd.
        if (currentSpans.isEmpty() && listIndex == -1) return;
        blocks.add(new RenderBlock(new ArrayList<>(currentSpans), currentScale, inBlockQuote, listIndex, false, maxWidth));
        currentSpans.clear();
        listIndex = -1;
        currentScale = 1.0f;
    }

    public void startHeader(float scale) {
        // Flushes earlier content so only the header spans get the scale; the flush in endHeader
        // resets it to 1.
        flushBlock();
        currentScale = scale;
    }

    public void endHeader() {
        flushBlock();
    }

    @Override
    public void visitText(String text) {
        // Leading whitespace is stripped only at the start of a block, and text that is all
        // whitespace there is dropped.
        if (currentSpans.isEmpty()) {
            text = text.replaceAll("^\\s+", "");
        }
        if (text.isEmpty()) return;
        currentSpans.add(new BlockSpan(text, styleStack.peek()));
    }

    @Override
    public void visitStyle(UnaryOperator<Style> styleOperator) {
        styleStack.push(styleOperator.apply(styleStack.peek()));
    }

    @Override
    public void visitStyleEnd() {
        // Never pops the base style, so an extra end call is ignored.
        if (styleStack.size() > 1) styleStack.pop();
    }

    @Override
    public void visitBlockQuote() {
        flushBlock();
        this.inBlockQuote = true;
        // Quote text is gray on top of the current style; visitBlockQuoteEnd pops this entry.
        this.styleStack.push(styleStack.peek().withColor(ChatFormatting.GRAY));
    }

    @Override
    public void visitCodeInline(String text) {
        // Unlike visitText, inline code keeps its whitespace and is added even when empty.
        currentSpans.add(new BlockSpan(SpanType.CODE_INLINE, text, styleStack.peek()));
    }

    @Override
    public void visitCodeBlock(String language, String text) {
        // Flushes on both sides so the code block sits alone in its RenderBlock.
        flushBlock();
        currentSpans.add(new BlockSpan(SpanType.CODE_BLOCK, language, text, styleStack.peek()));
        flushBlock();
    }

    @Override
    public void visitBlockQuoteEnd() {
        flushBlock();
        this.inBlockQuote = false;
        this.styleStack.pop();
    }

    @Override
    public void visitHorizontalRule() {
        flushBlock();
        // A rule is a block with no spans, scale 1, not quoted, and with the rule flag set.
        blocks.add(new RenderBlock(List.of(), 1.0f, false, -1, true, maxWidth));
    }

    @Override
    public void visitImage(ResourceLocation id, String description, boolean fit) {
        // fit maps to full width, otherwise half: true gives 100, false gives 50.
        visitImage(id, description, fit ? 100 : 50);
    }

    @Override
    public void visitImage(ResourceLocation id, String description, int widthPercent) {
        currentSpans.add(new BlockSpan(SpanType.IMAGE, id, widthPercent, description, styleStack.peek()));
    }

    @Override
    public void visitItem(ResourceLocation id, String description, int widthPercent) {
        currentSpans.add(new BlockSpan(SpanType.ITEM, id, widthPercent, description, styleStack.peek()));
    }

    @Override
    public void visitBlock(ResourceLocation id, String description, int widthPercent) {
        currentSpans.add(new BlockSpan(SpanType.BLOCK, id, widthPercent, description, styleStack.peek()));
    }

    @Override
    public void visitEntity(ResourceLocation id, String description, int widthPercent) {
        currentSpans.add(new BlockSpan(SpanType.ENTITY, id, widthPercent, description, styleStack.peek()));
    }

    @Override
    public void visitListItem(OptionalInt ordinal) {
        flushBlock();
        // An item without a number gets 0, keeping it distinct from -1 so flushBlock emits it and
        // the widget uses list gaps.
        this.listIndex = ordinal.orElse(0);
        this.styleStack.push(styleStack.peek().withColor(ChatFormatting.GRAY));
    }

    @Override
    public void visitListItemEnd() {
        flushBlock();
        // Pops the gray style pushed by visitListItem, guarded so the base style stays.
        if (styleStack.size() > 1) styleStack.pop();
    }

    @Override
    public List<RenderBlock> compile() {
        // The final flush emits trailing content that no block-level call closed.
        flushBlock();
        return blocks;
    }

    @Override
    public String name() { return "flow_block"; }
}

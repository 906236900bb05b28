/*
 * Runs markdown source through md(), which builds a MarkdownProcessor with a FlowBlockCompiler of
 * width WIDTH and the wiki's features, and inspects the RenderBlocks it returns. Each block holds
 * positioned elements, such as styled text runs, images, items and inline or block code, plus
 * flags like scale, list index, quote and rule. text() and style() find runs by their trimmed
 * text, so a checked word must form a run of its own. The web-image test serves a BMP through
 * host.web and polls WebImageManager until the download has finished.
 */
package net.elnerex.brassworkscore.foundation.markdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;
import net.elnerex.brassworkscore.foundation.markdown.compiler.FlowBlockCompiler;
import net.elnerex.brassworkscore.foundation.markdown.feature.*;
import net.elnerex.brassworkscore.foundation.markdown.render.*;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

import org.junit.jupiter.api.Test;

/** The wiki's markdown engine: source lexed, parsed and compiled into the blocks the wiki draws. */
class MarkdownTest extends HostTest {
    /**
     * Percent sizes are taken of this width, e.g. 50% gives 200 and 25% gives 100.
     */
    private static final int WIDTH = 400;

    @Test
    void inlineMarkupStylesItsTextNestsAndLeavesUnclosedMarkupAsText() {
        // Markers that never close (the trailing *, an unended colour, tooltip, keybind, image,
        // code span and link) must come out as literal text at the block's end.
        RenderBlock b = md("*it* **bo** ***bi*** ~st~ _un_ {red}re{} {#00ff00}gr{} **x {blue}bb{}** *open {red}never {tip}(x <keybind;k ![i](s `c [l](").getFirst();
        assertTrue(style(b, "it").isItalic() && !style(b, "it").isBold());
        // Three asterisks give both bold and italic.
        assertTrue(style(b, "bo").isBold() && style(b, "bi").isBold() && style(b, "bi").isItalic());
        assertTrue(style(b, "st").isStrikethrough() && style(b, "un").isUnderlined());
        // {red} maps to the legacy red colour and {#00ff00} to that RGB value, each ended by {}.
        assertEquals(List.of(TextColor.fromLegacyFormat(ChatFormatting.RED), TextColor.fromRgb(0x00ff00)),
                List.of(style(b, "re").getColor(), style(b, "gr").getColor()));
        // A colour inside bold keeps the bold, so styles nest.
        assertTrue(style(b, "bb").isBold() && style(b, "bb").getColor().equals(TextColor.fromLegacyFormat(ChatFormatting.BLUE)));
        assertTrue(text(b).endsWith("*open {red}never {tip}(x <keybind;k ![i](s `c [l]("), text(b));
    }

    @Test
    void linksTooltipsAndKeybindsCarryTheirStyles() {
        // Text after | in a link replaces the default "Open link:" hover; {word}(tip) underlines
        // the word with the tip as hover; the keybind shows its key's name with its label as
        // hover.
        RenderBlock b = md("[site](https://a.example) [two](https://b.example|Go there) {word}(A tip) <keybind;key.brassworkscore.open_leaderboard;Board> [open").getFirst();
        Style link = style(b, "site");
        assertEquals(0x55AAFF, link.getColor().getValue());
        assertEquals(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://a.example"), link.getClickEvent());
        assertEquals("Open link:\nhttps://a.example", hover(link));
        assertEquals("Go there", hover(style(b, "two")));
        assertTrue(style(b, "word").isUnderlined() && hover(style(b, "word")).equals("A tip"));
        // The leaderboard key appears as the text J, the key it is bound to here, carrying Board
        // as hover.
        assertEquals("Board", hover(style(b, "J")));
        // The unclosed [open stays literal and no URL or markup shows in the visible text.
        assertTrue(text(b).equals("site two word J [open"), text(b));
    }

    @Test
    void lineMarkupMakesItsOwnBlocks() {
        // Expected blocks follow source order: two headers, two list items, a nested quote, a
        // paragraph, a rule, a line with inline code, and a fenced block.
        List<RenderBlock> blocks = md("# Title\n## Sub\n- one\n3. three\n> > quoted\nplain\n---\ntext `inline` end\n```json\n{\"a\": 1}\n```");
        // # scales text to 2.0 and ## to 1.5.
        assertEquals(List.of(2.0f, 1.5f), List.of(blocks.get(0).scale, blocks.get(1).scale));
        // Bullets are dropped before comparing, and the doubled > leaves just "quoted".
        assertEquals(List.of("Title", "Sub", "one", "three", "quoted", "plain"), blocks.subList(0, 6).stream().map(b -> text(b).replace("• ", "")).toList());
        // A bullet item has listIndex 0, while a numbered item keeps its own number, 3.
        assertEquals(List.of(0, 3), List.of(blocks.get(2).listIndex, blocks.get(3).listIndex));
        // Plain text carries an empty style.
        assertTrue(blocks.get(4).isQuote && style(blocks.get(5), "plain").isEmpty() && blocks.get(6).isHr);
        assertTrue(blocks.get(7).elements.stream().anyMatch(e -> e instanceof PositionedInlineCode c && c.text.equals("inline")));
        PositionedCodeBlock code = (PositionedCodeBlock) blocks.get(8).elements.getFirst();
        // The language after the opening fence and the code between the fences, fences excluded.
        assertEquals(List.of("json", "{\"a\": 1}"), List.of(code.language, code.code));
    }

    @Test
    void imagesTakeTheirWidthShareAndTheirLink() {
        // The first image takes half of WIDTH; the linked one has no size so fills WIDTH and takes
        // the link's click; the bad entry yields no image; the item takes 25%.
        RenderBlock b = md("![half](minecraft:textures/a.png,50%) [![full](minecraft:textures/b.png)](https://c.example) ![bad](no:pe,x%) @[Stone](minecraft:stone,25%)").getFirst();
        List<PositionedImage> images = b.elements.stream().filter(e -> e instanceof PositionedImage).map(e -> (PositionedImage) e).toList();
        assertEquals(List.of(WIDTH / 2, WIDTH), images.stream().map(i -> i.width).toList());
        assertEquals(List.of("half", "full"), images.stream().map(i -> i.tooltip).toList());
        assertEquals("https://c.example", images.get(1).style.getClickEvent().getValue());
        assertFalse(images.stream().anyMatch(i -> i.tooltip.equals("bad")));
        assertTrue(b.elements.stream().anyMatch(e -> e instanceof PositionedItem item && item.width == WIDTH / 4));
    }

    @Test
    void webImagesComeFromTheWebServiceAndKeepTheirShape() throws Exception {
        // A path unique to this run keeps the image cache from answering with an earlier download.
        String path = "/wiki-" + System.nanoTime() + ".bmp";
        host.web.give(path, bmp2x1());
        String source = "![pic](http://images.example" + path + ",50%)";
        // This first pass only starts the download; sizes are checked on a second pass after
        // loading.
        md(source);
        // Up to 300 polls 10 ms apart, draining client tasks each time so the finished download is
        // applied.
        for (int i = 0; i < 300 && WebImageManager.isLoading(WebImageManager.getOrDownload("http://images.example" + path)); i++) {
            Thread.sleep(10);
            host.client.runAllTasks();
        }
        PositionedImage image = (PositionedImage) md(source).getFirst().elements.getFirst();
        // The 2x1 picture at 50% is 200 wide and keeps its 2:1 shape, so it is 100 high.
        assertEquals(List.of(WIDTH / 2, WIDTH / 4), List.of(image.width, image.height));
        // Confirms the web service actually received a request for this path.
        assertTrue(host.web.received().stream().anyMatch(r -> r.path().equals(path)));
    }

    @Test
    void adjacentGlyphsAreBothDrawn() {
        // Two glyph codes sharing their colons with no space between must both be replaced.
        assertEquals(BrassworksGlyphs.get("star_glyph") + BrassworksGlyphs.get("wins_glyph"), text(md(":star_glyph::wins_glyph:").getFirst()));
    }

    /** A 2x1 BMP whose bytes are all ASCII, so the stand-in service can send it as text. */
    private static String bmp2x1() {
        int[] bytes = {'B', 'M', 62, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 2, 0, 0, 0, 1, 0, 0, 0, 1, 0, 24, 0,
                0, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16, 32, 48, 16, 32, 48, 0, 0};
        StringBuilder text = new StringBuilder();
        // Each int becomes one char of the same value, so the string's chars match the bytes one
        // to one.
        for (int b : bytes) text.append((char) b);
        return text.toString();
    }

    /** The feature set and order of the wiki's MarkdownScrollWidget. */
    static List<RenderBlock> md(String source) {
        // The compiler is passed as a supplier, so the processor obtains its own compiler rather
        // than sharing one instance.
        return new MarkdownProcessor<>(() -> new FlowBlockCompiler(WIDTH), new BasicFormattingFeature(), new TooltipFeature(),
                new ImageFeature(), new KeybindFeature(), new BrassworksGlyphsFeature(), new ColorFeature(), new LinkFeature(),
                new ListFeature(), new BlockQuoteFeature(), new GameElementsFeature(), new HeaderFeature(), new CodeFeature())
                .process(source);
    }

    private static String text(RenderBlock block) {
        // Joins only text runs, skipping images and other elements, then trims the ends.
        return block.elements.stream().filter(e -> e instanceof PositionedText).map(e -> ((PositionedText) e).text)
                .collect(Collectors.joining()).trim();
    }

    private static Style style(RenderBlock block, String word) {
        // Fails with the block's whole text when no run matches, which shows what the parser
        // produced.
        return block.elements.stream().filter(e -> e instanceof PositionedText t && t.text.trim().equals(word))
                .map(e -> ((PositionedText) e).style).findFirst().orElseThrow(() -> new AssertionError(word + " not in " + text(block)));
    }

    private static String hover(Style style) {
        // Throws if the style has no hover event.
        return style.getHoverEvent().getValue(HoverEvent.Action.SHOW_TEXT).getString();
    }
}

/*
 * Checks two client pieces that the mod's client construction sets up: the code syntax
 * highlighter, and the rounded box and outline shaders. Both tests use the host that HostTest
 * boots once.
 */
package net.elnerex.brassworkscore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.elnerex.brassworkscore.foundation.markdown.render.SyntaxHighlighter;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** The client side of the mod's construction (BrassworksCoreClient.onCtorClient). */
class BrassworksCoreClientTest extends HostTest {

    @Test
    void clientSetupGivesTheSyntaxHighlighter() {
        // Each source line becomes one component whose siblings are coloured segments. The first
        // line splits into the keyword, a plain run, the number, the plain run before the comment,
        // and the comment.
        List<Component> lines = SyntaxHighlighter.highlight("Java", "int n = 42; // why\nreturn \"s\";");
        assertEquals(List.of("int", " n = ", "42", "; ", "// why"), lines.get(0).getSiblings().stream().map(Component::getString).toList());
        assertEquals(List.of(0x569CD6, 0xD4D4D4, 0xB5CEA8, 0xD4D4D4, 0x6A9955),
                lines.get(0).getSiblings().stream().map(c -> c.getStyle().getColor().getValue()).toList());
        // Only the third segment of the second line is checked here, for its own colour.
        assertEquals(0xCE9178, lines.get(1).getSiblings().get(2).getStyle().getColor().getValue());
        // A language the highlighter does not know still yields one component per line, so this
        // one-line input gives one.
        assertEquals(1, SyntaxHighlighter.highlight("cobol", "MOVE A").size());
    }

    @Test
    void roundedBoxAndOutlineShadersLoadFromTheClientResourcesAndDraw() {
        List<RenderType> drawn = new ArrayList<>();
        // This buffer source records each render type it is asked for, so the test sees which
        // draws reached the buffers and in what order.
        GuiGraphics graphics = new GuiGraphics(host.client, new MultiBufferSource.BufferSource() {
            @Override
            public VertexConsumer getBuffer(RenderType renderType) {
                drawn.add(renderType);
                return super.getBuffer(renderType);
            }
        });
        // The corners are four flags packed into a byte, and the same mask goes to both draws.
        byte corners = BrassShaders.bitMask(true, false, true, false);
        BrassShaders.drawRoundedBox(graphics, 10, 5, 60, 25, 0x8C000000, corners);
        BrassShaders.drawRoundedOutline(graphics, 10, 5, 60, 25, 0xFFFFFFFF, corners);
        // Each draws only once its shader loaded (program JSON, sources) with the BoxSize and BitMask uniforms.
        assertEquals(List.of(BrassShaders.ROUNDED_BOX, BrassShaders.ROUNDED_OUTLINE), drawn);
    }
}

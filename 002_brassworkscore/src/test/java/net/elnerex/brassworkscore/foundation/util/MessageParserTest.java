/*
 * Parses one string holding each tag kind with MessageParser.parse and checks the sibling
 * components it returns. Each tagged run becomes its own sibling after the leading plain text.
 */
package net.elnerex.brassworkscore.foundation.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** The @&lt;...&gt; tags of broadcast and server-list text: colour, gradient, link, command. */
class MessageParserTest {
    @Test
    void tagsStyleTheTextThatFollowsThem() {
        // Tags vanish from the visible text; the unparsable #zzz leaves its run uncoloured instead
        // of failing.
        Component parsed = MessageParser.parse("Hi @<#ff0000>red@<#000000:#0000ff>abc@<url:https://example.org>site@<cmd:spawn>go@<#zzz>x");
        List<Component> parts = parsed.getSiblings();
        assertEquals("Hi redabcsitegox", parsed.getString());
        assertEquals(0xFF0000, parts.get(1).getStyle().getColor().getValue());
        // The gradient from #000000 to #0000ff spreads over the three letters of abc, giving blue
        // values 0x00, 0x7F and 0xFF.
        assertEquals(List.of(0x000000, 0x00007F, 0x0000FF), parts.get(2).getSiblings().stream().map(c -> c.getStyle().getColor().getValue()).toList());
        assertEquals(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://example.org"), parts.get(3).getStyle().getClickEvent());
        // cmd:spawn suggests the command with a leading slash added.
        assertEquals(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/spawn"), parts.get(4).getStyle().getClickEvent());
        assertEquals(null, parts.get(5).getStyle().getColor());
    }
}

package net.elnerex.brassworkscore.content.chatsanitize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** What the chat and edit-box mixins hand over: private glyphs and the queue marker are taken out of chat. */
class ChatSanitizeTest {
    @Test
    void blockedGlyphsAndTheQueueMarkerAreStripped() {
        assertTrue(SanitizerConfig.containsBlockedContent("join BRASSWORKS_SECURE_QUEUE now"));
        // U+E000 lies in the private use area. Removing it leaves both surrounding spaces.
        assertEquals("hi  there", SanitizerConfig.sanitize("hi \uE000 there"));
        assertFalse(SanitizerConfig.containsBlockedContent("plain words"));
        // Null gives the empty string rather than an exception.
        assertEquals("", SanitizerConfig.sanitize(null));
    }
}

/*
 * Sends two toasts with /brassworks notify and checks the last NotificationPayload in the packet
 * log. It then posts HUD and screen render events, passing a Recorder as the GuiGraphics to find
 * where the toast text is drawn. A click at the cross position derived from that spot is canceled
 * while the toast is shown. After more frames the toast is no longer drawn and the same click
 * passes through.
 */
package net.elnerex.brassworkscore.content.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.notification.packet.NotificationPayload;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** /brassworks notify sends a toast; the client draws it over the HUD and screens, and its cross closes it. */
class NotificationTest extends HostTest {
    @Test
    void notifiedToastIsDrawnAndItsCrossDismissesIt() {
        type("/brassworks notify item minecraft:bell \"Ring\"");
        assertTrue(last().iconItem().is(Items.BELL));
        // A unique text, so the Recorder matches only this toast.
        String text = "Toast " + System.nanoTime();
        type("/brassworks notify icon CROSS_GLYPH \"" + text + "\"");
        assertEquals("CROSS_GLYPH", last().textureName());

        Recorder hud = new Recorder(text);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(hud, () -> 1.0F));
        assertNotNull(hud.at);

        Screen chat = new ChatScreen("");
        host.client.setScreen(chat);
        Recorder frame = render(chat, text, 30);
        // The cross lies 136 px right of where the text starts, at the same y.
        double crossX = frame.at[0] + 136, crossY = frame.at[1];
        // A canceled press means the toast took the click on its cross.
        assertTrue(NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(chat, crossX, crossY, 0)).isCanceled());
        // More frames after the click; by the next check, a frame draws no toast text.
        render(chat, text, 20);
        assertEquals(null, render(chat, text, 1).at);
        // With the toast gone, a click at the same spot is no longer taken.
        assertFalse(NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(chat, crossX, crossY, 0)).isCanceled());
        host.client.setScreen(null);
    }

    /**
     * Renders the given number of frames, each with a new Recorder, and returns the last one, so
     * at holds only that frame's match.
     */
    private static Recorder render(Screen screen, String text, int frames) {
        Recorder recorder = null;
        for (int i = 0; i < frames; i++) {
            recorder = new Recorder(text);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, recorder, 0, 0, 1.0F));
        }
        return recorder;
    }

    private static NotificationPayload last() {
        // Reversed so the newest sent payload comes first.
        return PacketDistributor.sentLog().reversed().stream().map(PacketDistributor.Sent::payload)
                .filter(NotificationPayload.class::isInstance).map(NotificationPayload.class::cast).findFirst().orElseThrow();
    }

    /** A frame's drawing that notes where a given line of text is drawn. */
    private static final class Recorder extends GuiGraphics {
        private final String wanted;
        /**
         * x and y where the wanted text was last drawn, or null if it was not drawn.
         */
        int[] at;

        Recorder(String wanted) {
            super(host.client, host.client.renderBuffers().bufferSource());
            this.wanted = wanted;
        }

        @Override
        public int drawString(Font font, FormattedCharSequence line, int x, int y, int color, boolean shadow) {
            StringBuilder text = new StringBuilder();
            // appendCodePoint returns the builder and never null, so the visitor returns true and
            // reads every character.
            line.accept((index, style, codePoint) -> text.appendCodePoint(codePoint) != null);
            if (text.toString().equals(wanted)) at = new int[] {x, y};
            // Still draws, so rendering behaves as it would without recording.
            return super.drawString(font, line, x, y, color, shadow);
        }
    }
}

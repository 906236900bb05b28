package net.elnerex.brassworkscore.content.pausescreen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.elnerex.brassworkscore.HostTest;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.Test;

/** The pause screen (put in place of the vanilla one by PauseScreenMixin) and its next-save timer. */
class PauseScreenTest extends HostTest {

    @Test
    void pauseScreenCountsDownToTheServersNextSave() {
        host.client.setScreen(new BrassworksPauseScreen(true));
        try {
            NeoForge.EVENT_BUS.post(new LevelEvent.Save(host.server.overworld()));
            assertTrue(drawn().contains("Saving...\n"), drawn());
            for (int i = 0; i < 20; i++) host.tick();
            assertTrue(drawn().contains("Saving...\n"), drawn());
            host.tick();
            assertTrue(drawn().contains("Next Save: 04:59\n"), drawn());
            for (int i = 0; i < 20; i++) host.tick();
            assertTrue(drawn().contains("Next Save: 04:58\n"), drawn());
        } finally {
            host.client.setScreen(null);
        }
    }

    /** The text the open screen draws in one frame, a line per string. */
    private static String drawn() {
        StringBuilder out = new StringBuilder();
        host.client.screen.render(new GuiGraphics(host.client, host.client.renderBuffers().bufferSource()) {
            @Override
            public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
                out.append(text).append('\n');
                return x;
            }

            @Override
            public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
                return drawString(font, text.getString(), x, y, color, shadow);
            }
        }, 0, 0, 0);
        return out.toString();
    }
}

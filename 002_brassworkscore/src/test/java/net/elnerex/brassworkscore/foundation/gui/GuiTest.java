/*
 * Types the mod's /brassworks client commands through the host and checks both the chat replies
 * and the files written under the game directory. Each dump opens a screen, and frames() renders
 * that screen repeatedly until it closes. frames() then returns the chat lines that arrived
 * meanwhile, in arrival order.
 */
package net.elnerex.brassworkscore.foundation.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.foundation.gui.internal.AtlasDumpScreen;
import net.elnerex.brassworkscore.foundation.gui.internal.TextDumpScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.Test;

/** The text, item atlas and leafy background dumps typed as client commands. */
class GuiTest extends HostTest {

    @Test
    void textAtlasAndLeafyDumpsWriteTheirImages() throws Exception {
        // The command's only immediate reply is the start line; the outcome line comes later, from
        // frames().
        assertEquals(List.of("Rendering text to file..."), type("/brassworks renderText Hi there"));
        assertInstanceOf(TextDumpScreen.class, host.client.screen);
        // The saved name is the text with its space turned into an underscore: "Hi there" gives
        // Hi_there.png.
        assertTrue(frames().getFirst().startsWith("Saved 'Hi_there.png' [Open File] [Open Folder]"));
        // The image width is pinned at 8 * 6 + 1 = 49 pixels for the eight-character text.
        assertEquals(8 * 6 + 1, ImageIO.read(host.gameDir.resolve("brass_dump/Hi_there.png").toFile()).getWidth());

        assertEquals(List.of("Starting Item Atlas Dump... Please wait."), type("/brassworks dump itematlas"));
        assertInstanceOf(AtlasDumpScreen.class, host.client.screen);
        assertTrue(frames().contains("Atlas Dump Succeeded! Saved to brass_dump/item_atlas.png"));
        JsonObject map = JsonParser.parseString(Files.readString(host.gameDir.resolve("brass_dump/atlas_map.json"))).getAsJsonObject();
        // Every registered item must be listed once: total_items equals the item registry's size
        // and sprites holds that many entries.
        assertEquals(BuiltInRegistries.ITEM.keySet().size(), map.get("total_items").getAsInt());
        assertEquals(map.get("total_items").getAsInt(), map.getAsJsonObject("sprites").size());

        // The arguments 64 and 32 reappear in the saved name as 64x32; only the image's height is
        // checked afterwards.
        type("/brassworks renderleafy 64 32");
        // Stripping the success prefix leaves the bare file name.
        String saved = frames().getFirst().replace("Successfully rendered leafy background: ", "");
        assertTrue(saved.matches("leafy_bg_64x32_b4_\\d+\\.png"), saved);
        assertEquals(32, ImageIO.read(new File(host.client.gameDirectory, saved)).getHeight());
    }

    /** Draws frames of the open screen, as the game loop does, until it closes and its chat lines came; returns them. */
    private static List<String> frames() throws InterruptedException {
        // The loop stops only once the screen has closed and at least one chat line has been added
        // since this count.
        int before = host.client.gui.getChat().getMessages().size();
        // At most 1000 rounds about 5 ms apart; if the screen is still open after them, the
        // assertNull below fails.
        for (int i = 0; i < 1000 && (host.client.screen != null || host.client.gui.getChat().getMessages().size() == before); i++) {
            // Renders with a fresh GuiGraphics over the client's buffers, at mouse (0, 0) with
            // zero partial tick.
            if (host.client.screen != null) host.client.screen.render(new GuiGraphics(host.client, host.client.renderBuffers().bufferSource()), 0, 0, 0);
            Thread.sleep(5);
            // Drains work queued for the client thread so it takes effect before the condition is
            // checked again.
            host.client.runAllTasks();
        }
        assertNull(host.client.screen);
        // New lines sit at the front of the chat list, so the first size - before entries are
        // taken and reversed into arrival order.
        return host.client.gui.getChat().getMessages().subList(0, host.client.gui.getChat().getMessages().size() - before)
                .reversed().stream().map(m -> plain(m.content())).toList();
    }
}

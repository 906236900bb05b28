/*
 * In @BeforeAll, two players with run-specific names join, earn play time and walking stats, and
 * leave, so the leaderboard update reads their saved statistics. Tests force updates through the
 * command or LeaderboardAsyncHelper.updateAllAsync and check the command output. They also open
 * the screen and check names and heads fetched through host.web and written to cache files. Work
 * that finishes on another thread or a later tick is polled with await, which ticks the host
 * between checks.
 */
package net.elnerex.brassworkscore.content.leaderboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.leaderboard.helper.PlayerNameCacheHelper;
import net.elnerex.brassworkscore.content.leaderboard.ui.ClientLeaderboardManager;
import net.elnerex.brassworkscore.content.leaderboard.ui.LeaderboardScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.simibubi.create.foundation.gui.widget.SelectionScrollInput;

/** The leaderboard command, its ranking from saved statistics, the screen, names and heads. */
class LeaderboardTest extends HostTest {
    /**
     * Base 36 of a value below 100,000 is at most four characters (36^4 is 1,679,616), so the
     * names stay seven characters long or less.
     */
    private static final String TAG = Long.toString(System.nanoTime() % 100000, 36);
    private static final String FAST = "Lb" + TAG + "a", SLOW = "Lb" + TAG + "b";
    /**
     * FAST's UUID, which keys the web reply for its profile.
     */
    private static UUID fast;

    @BeforeAll
    static void playersPlayAndLeave() {
        // 1,800,000 ticks is 90,000 s, or 25 h, shown as "1d 1h 0m"; 250,000 cm is 2.5 km.
        fast = play(FAST, 1_800_000, 250_000);
        // 72,000 ticks is exactly 1 h; 99,900 cm is 999 m, below a kilometre, so it is shown in
        // metres.
        play(SLOW, 72_000, 99_900);
    }

    @Test
    void commandUpdatesListsAndViewsTheBoards() {
        // Counts the chat lines first, so only lines after the command are searched for the
        // completion message.
        int before = received(host.player).size();
        assertEquals("Force updating leaderboards...", type("/leaderboard update").get(0));
        await(() -> received(host.player).subList(before, received(host.player).size()).stream().anyMatch(l -> l.startsWith("Leaderboards updated in")));
        assertTrue(type("/leaderboard types").contains("- PLAYTIME (Playtime)"));
        // The first page covers ranks 1 to 5.
        assertTrue(type("/leaderboard view playtime").get(0).equals("--- Playtime Leaderboard (1-5) ---"));
        assertEquals("Invalid Leaderboard Type: nope", type("/leaderboard view nope count").get(0));
        // A rank far past the stored entries.
        assertEquals("No data found at rank 99999", type("/leaderboard view playtime rank 99999").get(0));
        assertEquals("Player Nobody was not found on the Playtime leaderboard.", type("/leaderboard view playtime player Nobody").get(0));
        type("/leaderboard");
        assertTrue(host.client.screen instanceof LeaderboardScreen);
        host.client.setScreen(null);
    }

    @Test
    void playersAreRankedByValueAndTheValuesFormatted() {
        // join() blocks until the update ends, so the views below read the new ranking.
        LeaderboardAsyncHelper.updateAllAsync(host.server).join();
        String fastLine = type("/leaderboard view playtime player " + FAST).get(0);
        String slowLine = type("/leaderboard view playtime player " + SLOW).get(0);
        assertTrue(fastLine.endsWith(FAST + " - 1d 1h 0m"), fastLine);
        assertTrue(slowLine.endsWith(SLOW + " - 1h 0m"), slowLine);
        // More play time gives a smaller rank number.
        assertTrue(rank(fastLine) < rank(slowLine));
        assertTrue(type("/leaderboard view walk_distance player " + FAST).get(0).endsWith(" - 2.5 km"));
        assertTrue(type("/leaderboard view walk_distance player " + SLOW).get(0).endsWith(" - 999 m"));
    }

    @Test
    void screenLoadsTheChosenCategoryWithNamesAndHeads() throws Exception {
        LeaderboardAsyncHelper.updateAllAsync(host.server).join();
        // The profile reply for FAST carries a textures value unique to this run, so the cache
        // file can be searched for it.
        host.web.give("/player/" + fast, "{\"code\":\"player.found\",\"data\":{\"player\":{\"properties\":[{\"name\":\"textures\",\"value\":\"skin-" + TAG + "\"}]}}}");
        type("/leaderboard");
        LeaderboardScreen screen = (LeaderboardScreen) host.client.screen;
        SelectionScrollInput categories = (SelectionScrollInput) screen.children().stream().filter(SelectionScrollInput.class::isInstance).findFirst().orElseThrow();
        // Scrolling the category input by -1 changes the choice; after two ticks the client must
        // hold PLAYTIME entries.
        screen.mouseScrolled(categories.getX() + 1, categories.getY() + 1, 0, -1);
        host.tick();
        host.tick();
        assertTrue(ClientLeaderboardManager.getEntries(LeaderboardType.PLAYTIME).stream()
                .anyMatch(e -> e.playerName().equals(FAST) && e.displayValue().equals("1d 1h 0m")));
        Path heads = FMLPaths.CONFIGDIR.get().resolve("brassworkscore/brassworkscore_profile_cache.json");
        // Each poll renders a frame so the screen keeps loading heads, until the profile cache
        // holds this run's skin value.
        await(() -> {
            screen.render(new GuiGraphics(host.client, host.client.renderBuffers().bufferSource()), 0, 0, 1);
            return Files.exists(heads) && read(heads).contains("skin-" + TAG);
        });
        host.client.setScreen(null);
    }

    @Test
    void unknownPlayersAreNamedByTheWebServiceAndCached() throws Exception {
        UUID stranger = UUID.randomUUID();
        Path stats = host.server.getWorldPath(LevelResource.PLAYER_STATS_DIR).resolve(stranger + ".json");
        // A stats file for a UUID that never joined, holding only a jump count of 7.
        Files.writeString(stats, "{\"stats\":{\"minecraft:custom\":{\"minecraft:jump\":7}}}");
        host.web.give("/player/" + stranger + "/name", "{\"code\":\"player.found\",\"data\":{\"player\":{\"username\":\"Far" + TAG + "\"}}}");
        // The first update meets an unknown UUID and asks the web service for its name; that
        // answer comes later, so it is polled.
        LeaderboardAsyncHelper.updateAllAsync(host.server).join();
        await(() -> PlayerNameCacheHelper.getPlayerName(host.server, stranger).equals("Far" + TAG));
        // A second update uses the learned name, so the JUMPS ranking can be queried by it.
        LeaderboardAsyncHelper.updateAllAsync(host.server).join();
        assertTrue(LeaderboardManager.getPlayerRankByName(LeaderboardType.JUMPS, "Far" + TAG) > 0);
        Path cache = host.server.getWorldPath(LevelResource.ROOT).resolve("brassworks_cache/name_cache.json");
        await(() -> read(cache).contains("Far" + TAG));
        // Deleted so the stranger does not show up in later rankings.
        Files.delete(stats);
    }

    /**
     * Joins, awards both stats and leaves, so they are saved to disk; returns the player's UUID.
     */
    private static UUID play(String name, int playTicks, int walkedCm) {
        ServerPlayer player = host.join(name, false);
        player.awardStat(Stats.CUSTOM.get(ResourceLocation.withDefaultNamespace("play_time")), playTicks);
        player.awardStat(Stats.CUSTOM.get(ResourceLocation.withDefaultNamespace("walk_one_cm")), walkedCm);
        host.leave(player);
        return player.getUUID();
    }

    private static int rank(String foundLine) {
        // Reads the digits between '#' and the next space, so "...#3 Name - 1h 0m" gives 3.
        return Integer.parseInt(foundLine.substring(foundLine.indexOf('#') + 1, foundLine.indexOf(' ', foundLine.indexOf('#'))));
    }

    private static String read(Path file) {
        try {
            // A missing or unreadable file reads as "", so polling just goes on.
            return Files.exists(file) ? Files.readString(file) : "";
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static void await(BooleanSupplier condition) {
        // A 10-second deadline, after which the assert fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Ticks on each pass so work scheduled on the server advances.
            host.tick();
        }
    }
}

/*
 * Tests chunk sales and bonus-claim purchases paid in Spur coins against a live Open Parties and
 * Claims server. Chunks are first claimed for a fixed server owner id under a sub-config, then
 * sold either through the buy screen's confirm button or by sending the confirm packet straight to
 * the server. Results are read from the player's coins, the claim owner, the bonus-claim config
 * value, the saved records file and the notification payloads captured in PacketDistributor's sent
 * log. Clearing that log before an action limits notes() to the messages that action produced.
 */
package net.elnerex.brassworkscore.content.opac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.registry.NumismaticsItems;
import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.notification.packet.NotificationPayload;
import net.elnerex.brassworkscore.foundation.network.ServerBoundConfirmBuyChunkPacket;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;
import xaero.pac.common.server.player.config.api.PlayerConfigOptions;

/** /internalBuyChunk → buy screen → confirm → spurs, claims, record, audit; /useSpurs. */
class OpacTest extends HostTest {
    private static final UUID SERVER = new UUID(0, 0);
    /**
     * The Spur coin item used as the currency in every purchase here.
     */
    private static final Item SPUR = NumismaticsItems.getCoin(Coin.SPUR).asItem();

    @BeforeEach
    @AfterEach
    void takeSpursBack() {
        // Removes every Spur stack from the main inventory list before and after each test, so
        // coin counts start at zero and none carry into the next test.
        host.player.getInventory().items.replaceAll(stack -> stack.is(SPUR) ? ItemStack.EMPTY : stack);
    }

    @Test
    void buyChunksThroughTheScreenThenAuditAndRevoke() throws Exception {
        // Chunks 500 and 501 are claimed under sub-config 2 and 502 under 0; the tests expect only
        // the sub-config-2 chunks to be offered, so the 500..502 selection prices two chunks at 24
        // Spurs, 12 each.
        serverClaim(500, 2);
        serverClaim(501, 2);
        serverClaim(502, 0);
        host.player.getInventory().add(new ItemStack(SPUR, 20));

        type("/internalBuyChunk 500 10 502 10");
        BuyChunkScreen screen = (BuyChunkScreen) host.client.screen;
        for (int i = 0; i < 100; i++) host.client.tick();
        PacketDistributor.clearSentLog();
        // press finds the button by its label, so finding "Confirm (24 Spurs)" also checks the
        // computed price.
        press(screen, "Confirm (24 Spurs)");
        // 20 Spurs fall short of 24, so the purchase fails and nothing changes.
        assertTrue(notes().contains("Purchase failed: You need 24 Spurs but only have 20."));

        host.player.getInventory().add(new ItemStack(SPUR, 10));
        int bonus = bonusClaims();
        // Sends the confirm packet directly instead of using the screen; with 30 Spurs the 24-Spur
        // sale leaves 6, moves chunk 501 to the player and adds one bonus claim per chunk bought.
        PacketDistributor.sendToServer(new ServerBoundConfirmBuyChunkPacket(List.of(new ChunkPos(500, 10), new ChunkPos(501, 10))));
        assertTrue(notes().contains("Successfully bought 2 shop chunks for 24 Spurs (+ Bonus Claims)!"));
        assertEquals(6, host.player.getInventory().countItem(SPUR));
        assertEquals(host.player.getUUID(), claims().get(dim(), 501, 10).getPlayerId());
        assertEquals(bonus + 2, bonusClaims());
        // The purchase is also written to buy_chunk_records.json in the world folder.
        assertTrue(Files.readString(host.server.getWorldPath(LevelResource.ROOT).resolve("buy_chunk_records.json")).contains("\"x\": 501"));

        // Loads the purchase records for the server, then waits briefly so the fresh purchase is
        // older than the zero-hour audit threshold.
        ChunkPurchaseManager.load(host.server);
        Thread.sleep(2);
        assertTrue(type("/internalBuyChunk audit 0").stream().anyMatch(l -> l.startsWith("➤ Dev (0h ago) [TP] [REMOVE] [IS OKAY]")));
        // Finds the transaction covering chunk 501 among records older than zero hours; removing
        // it returns the chunk to the server owner and deletes the record.
        UUID id = ChunkPurchaseManager.getExpiredRecords(host.server, 0).stream().filter(r -> r.chunks().contains(new ChunkPos(501, 10))).findFirst().orElseThrow().transactionId();
        type("/internalBuyChunk adminAction remove " + id);
        assertEquals(SERVER, claims().get(dim(), 501, 10).getPlayerId());
        assertNull(ChunkPurchaseManager.getRecord(id));
    }

    @Test
    void onlyServerChunksMarkedBuyableAreSoldAndAuditsSkipFreshClaims() {
        serverClaim(510, 0);
        serverClaim(511, 2);
        PacketDistributor.clearSentLog();
        // Chunk 510 is server-owned but under sub-config 0, so nothing is offered.
        type("/internalBuyChunk 510 10");
        assertTrue(notes().contains("No buyable chunks found."));
        // A 0..40 square spans 41 × 41 = 1681 chunks, over the 1024 limit.
        type("/internalBuyChunk 0 0 40 40");
        assertTrue(notes().contains("Selection too large: at most 1024 chunks."));

        // The player claims 511 before confirming, so the server-side check finds the chunk no
        // longer server-owned and refuses.
        claims().claim(dim(), host.player.getUUID(), -1, 511, 10, false);
        PacketDistributor.sendToServer(new ServerBoundConfirmBuyChunkPacket(List.of(new ChunkPos(511, 10))));
        assertTrue(notes().contains("Purchase failed: Selected chunks are no longer available."));

        // With no hours given the audit uses 48 hours, and no claim in this test is that old.
        assertTrue(type("/internalBuyChunk audit").contains("No claims found older than 48.0 hours."));
        // An id that does not parse as a UUID is rejected with a notification.
        type("/internalBuyChunk adminAction okay not-a-uuid");
        assertTrue(notes().contains("Invalid transaction ID."));
    }

    @Test
    void useSpursBuysBonusClaimsOnlyWhenPaidFor() {
        host.player.getInventory().add(new ItemStack(SPUR, 5));
        int bonus = bonusClaims();
        PacketDistributor.clearSentLog();

        // Bonus claims cost one Spur each: 3 of 5 Spurs are spent, leaving 2, which is too few for
        // a second order of 3, so that one fails and the bonus stays at +3.
        type("/useSpurs 3");
        assertEquals(2, host.player.getInventory().countItem(SPUR));
        assertEquals(bonus + 3, bonusClaims());
        assertTrue(notes().contains("Successfully bought 3 Bonus Claims for 3 Spurs."));

        type("/useSpurs 3");
        assertTrue(notes().contains("Purchase failed: You need 3 Spurs but only have 2."));
        assertEquals(bonus + 3, bonusClaims());
    }

    private static void press(BuyChunkScreen screen, String label) {
        // Clicks one pixel inside the widget whose plain message equals the label; orElseThrow
        // fails the test if no widget has it.
        AbstractWidget button = screen.children().stream().map(AbstractWidget.class::cast)
                .filter(w -> plain(w.getMessage()).equals(label)).findFirst().orElseThrow();
        screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
    }

    private static List<String> notes() {
        // Plain texts of every notification sent since the log was last cleared, in sending order.
        return PacketDistributor.sentLog().stream().filter(s -> s.payload() instanceof NotificationPayload)
                .map(s -> plain(((NotificationPayload) s.payload()).text())).toList();
    }

    private static void serverClaim(int x, int subConfig) {
        // Claims chunk (x, 10) in the overworld for the server owner id under the given
        // sub-config.
        claims().claim(dim(), SERVER, subConfig, x, 10, false);
    }

    private static IServerClaimsManagerAPI claims() {
        return OpenPACServerAPI.get(host.server).getServerClaimsManager();
    }

    private static ResourceLocation dim() {
        return host.server.overworld().dimension().location();
    }

    private static int bonusClaims() {
        // Effective bonus chunk claim count from the host player's loaded OPAC config.
        return OpenPACServerAPI.get(host.server).getPlayerConfigs().getLoadedConfig(host.player.getUUID()).getEffective(PlayerConfigOptions.BONUS_CHUNK_CLAIMS);
    }
}

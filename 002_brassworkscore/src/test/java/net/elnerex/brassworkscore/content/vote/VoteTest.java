/*
 * Tests voting from both the client side and the server side. The first test opens /vote, clicks
 * the three site buttons and compares the opened URIs with the three configured vote URLs. It then
 * votes on site 1 and reopens the screen to find that button disabled with a 24-hour countdown.
 * The second test checks payment: spur coins, the VOTES stat and a notification for an online
 * player, and a reward held for an offline player and paid at the next join. resetVotes runs at
 * the start and end so cooldowns from one test do not disable buttons in another.
 */
package net.elnerex.brassworkscore.content.vote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.registry.NumismaticsItems;

import java.net.URI;
import java.util.List;
import java.util.UUID;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.notification.packet.NotificationPayload;
import net.elnerex.brassworkscore.content.vote.data.PlayerVoteData;
import net.elnerex.brassworkscore.content.vote.data.VoteDataManager;
import net.elnerex.brassworkscore.content.vote.packet.S2CVoteStatusPacket;
import net.elnerex.brassworkscore.content.vote.ui.VoteScreen;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;
import net.elnerex.brassworkscore.foundation.gui.widget.BrassIconButton;
import net.elnerex.brassworkscore.foundation.init.CustomStats;
import net.minecraft.Util;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The vote screen and its links, vote rewards for online and offline players. */
class VoteTest extends HostTest {
    @Test
    void voteScreenOpensEachSiteAndPutsAVotedSiteOnCooldown() {
        // Starts with no cooldowns, which the status packet's voteTime1 of 0 confirms.
        resetVotes(host.player.getUUID());
        type("/vote");
        assertTrue(host.client.screen instanceof VoteScreen);
        assertEquals(0, last(S2CVoteStatusPacket.class).voteTime1());
        // The count before clicking limits the comparison to URIs opened by these three clicks.
        int before = Util.OS.openedUris().size();
        for (int i = 0; i < 3; i++) click(siteButtons().get(i));
        // Children order matters: buttons 0, 1 and 2 must open URLs 1, 2 and 3 in that order.
        assertEquals(List.of(URI.create(ServerConfig.VOTE_URL_1.get()), URI.create(ServerConfig.VOTE_URL_2.get()), URI.create(ServerConfig.VOTE_URL_3.get())),
                Util.OS.openedUris().subList(before, Util.OS.openedUris().size()));

        vote(host.player.getUUID(), 1);
        type("/vote");
        assertFalse(siteButtons().get(0).active);
        // Time passes between the vote and rendering, so the regex accepts exactly "24h 0m 0s" or
        // "23h 59m" with any seconds, for example "23h 59m 58s" two seconds later.
        assertTrue(plain(siteButtons().get(0).getToolTip().get(0)).matches("Next vote in: (23h 59m \\d+s|24h 0m 0s)"));
        // Only the site voted on goes on cooldown.
        assertTrue(siteButtons().get(1).active);
        host.client.setScreen(null);
        resetVotes(host.player.getUUID());
    }

    @Test
    void aVoteIsPaidOnceAndAnOfflineVoteAtTheNextLogin() {
        ServerPlayer dev = host.player;
        Item spur = NumismaticsItems.getCoin(Coin.SPUR).asItem();
        int spurs = dev.getInventory().countItem(spur);
        int votes = dev.getStats().getValue(Stats.CUSTOM.get(CustomStats.VOTES.get()));
        // Together the next three calls must add exactly one payment (2 spurs and one VOTES
        // count): a second reward for site 2 and a vote for site 4 add nothing.
        vote(dev.getUUID(), 2);
        VoteRewardHandler.giveVoteReward(dev, 2);
        vote(dev.getUUID(), 4);
        assertEquals(spurs + 2, dev.getInventory().countItem(spur));
        assertEquals(votes + 1, dev.getStats().getValue(Stats.CUSTOM.get(CustomStats.VOTES.get())));
        // The latest notification still names site 2, so the site 4 vote sent none after it.
        assertEquals("Thank you for voting on site 2. Here is your reward.", plain(last(NotificationPayload.class).text()));

        // nanoTime % 100000 in base 36 is at most four characters (99999 gives "255r"), so each
        // run gets a fresh name of at most nine characters.
        String name = "Voter" + Long.toString(System.nanoTime() % 100000, 36);
        ServerPlayer voter = host.join(name, false);
        host.leave(voter);
        // The vote arrives while the player is offline, so the reward must wait for the next
        // login.
        vote(voter.getUUID(), 3);
        ServerPlayer back = host.join(name, false);
        // A new player starts without coins, so these 2 spurs are the held reward alone.
        assertEquals(2, back.getInventory().countItem(spur));
        // Once paid at login, site 3 no longer needs a reward.
        assertFalse(VoteDataManager.get(host.server).getPlayerData(back.getUUID()).needsReward(3));
        host.leave(back);
        resetVotes(dev.getUUID());
    }

    /** A vote listener reports a vote through the public entry point. */
    private static void vote(UUID player, int site) {
        // Fully qualified because the unqualified VoteRewardHandler resolves to the class in this
        // test's own package, which the test above calls directly.
        net.elnerex.brassworkscore.util.vote.VoteRewardHandler.onPlayerVote(host.server, player, site);
    }

    private static <T> T last(Class<T> type) {
        // The log is reversed so findFirst yields the newest matching payload; throws if none was
        // sent.
        return PacketDistributor.sentLog().reversed().stream().map(PacketDistributor.Sent::payload).filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    private static List<BrassIconButton> siteButtons() {
        // Keeps the buttons in the screen's children order, which the tests rely on to map buttons
        // to sites.
        return host.client.screen.children().stream().filter(BrassIconButton.class::isInstance).map(BrassIconButton.class::cast).toList();
    }

    private static void click(BrassIconButton button) {
        // Both press and release go through the screen at one pixel inside the button, as a real
        // click would.
        host.client.screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
        host.client.screen.mouseReleased(button.getX() + 1, button.getY() + 1, 0);
    }

    private static void resetVotes(UUID player) {
        PlayerVoteData data = VoteDataManager.get(host.server).getPlayerData(player);
        // Calls grantReward for sites 1 to 3 and zeroes all three vote times, the state in which
        // the first test expects voteTime1 to be 0.
        for (int site = 1; site <= 3; site++) data.grantReward(site);
        data.voteTime1 = data.voteTime2 = data.voteTime3 = 0;
    }
}

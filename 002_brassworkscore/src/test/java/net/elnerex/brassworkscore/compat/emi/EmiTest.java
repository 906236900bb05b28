/*
 * Checks the EMI compat in two ways. Items named in the recipe blacklist disappear from EMI's
 * stack list after a tag reload. Clicks in EMI's panel area open the Brassworks screens; these
 * clicks go straight to BrassworksEmiManager.handleClick with a screen height of HEIGHT.
 */
package net.elnerex.brassworkscore.compat.emi;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.emi.emi.registry.EmiStackList;
import dev.emi.emi.screen.widget.SizedButtonWidget;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.leaderboard.ui.LeaderboardScreen;
import net.elnerex.brassworkscore.content.shop.ui.MarketScreen;
import net.elnerex.brassworkscore.content.vote.ui.VoteScreen;
import net.elnerex.brassworkscore.content.wordle.ui.WordleScreen;
import net.elnerex.brassworksmissions.network.OpenMissionsUIMessage;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** G1 EMI: the Brassworks buttons in EMI's panel, the hidden stacks following the recipe blacklist. */
class EmiTest extends HostTest {
    /**
     * The screen height passed with every click; the button rows sit 43 and 21 pixels above it.
     */
    private static final int HEIGHT = 200;

    @AfterEach
    void reset() {
        host.client.setScreen(null);
    }

    @Test
    void emiHidesWhatTheRecipeBlacklistBans() {
        // Marks EMI as loaded so the compat code acts; the finally block removes the mark again.
        ModList.get().declareLoaded("emi");
        try {
            type("/brassworks recipes add output brassworkscore:portable_bank_red");
            type("/brassworks recipes add input brassworkscore:portable_bank_blue");
            // The tag update event is what makes the hidden stacks be worked out again.
            reload();
            assertFalse(shown("brassworkscore:portable_bank_red"));
            assertFalse(shown("brassworkscore:portable_bank_blue"));
            // Lime is on neither list and stays visible, which shows that only the named items are
            // hidden.
            assertTrue(shown("brassworkscore:portable_bank_lime"));
            type("/brassworks recipes remove output brassworkscore:portable_bank_red");
            type("/brassworks recipes remove input brassworkscore:portable_bank_blue");
            reload();
            assertTrue(shown("brassworkscore:portable_bank_red"));
        } finally {
            ModList.get().remove("emi");
        }
    }

    @Test
    void emiButtonsOpenTheBrassworksScreens() {
        BrassworksEmiManager.init();
        // Row 1, from the left: leaderboard, vote, missions.
        click(3, HEIGHT - 43, null);
        assertTrue(host.client.screen instanceof LeaderboardScreen);
        click(25, HEIGHT - 43, null);
        assertTrue(host.client.screen instanceof VoteScreen);
        click(47, HEIGHT - 43, null);
        // The missions button opens no local screen; it sends OpenMissionsUIMessage, so the test
        // checks the last sent payload instead.
        assertTrue(PacketDistributor.sentLog().get(PacketDistributor.sentLog().size() - 1).payload() instanceof OpenMissionsUIMessage);
        // Row 0 follows EMI's tree button when it shows: wordle, then the market.
        SizedButtonWidget tree = new SizedButtonWidget(2, HEIGHT - 22, 20, 20, () -> { });
        // While the tree button shows at x 2, row 0 moves: Wordle answers at 47 and the market at
        // 69. A click at x 3 lands on the tree and is not handled.
        click(47, HEIGHT - 21, tree);
        assertTrue(host.client.screen instanceof WordleScreen);
        click(69, HEIGHT - 21, tree);
        assertTrue(host.client.screen instanceof MarketScreen);
        assertFalse(BrassworksEmiManager.handleClick(3, HEIGHT - 21, tree, HEIGHT));
        tree.visible = false;
        // With the tree hidden, Wordle answers at 25.
        click(25, HEIGHT - 21, tree);
        assertTrue(host.client.screen instanceof WordleScreen);
    }

    private static void click(int x, int y, SizedButtonWidget tree) {
        assertTrue(BrassworksEmiManager.handleClick(x, y, tree, HEIGHT));
        // Runs the queued tasks on both sides so that screens and packets from the click take
        // effect before the assertion.
        host.server.runAllTasks();
        host.client.runAllTasks();
    }

    private static void reload() {
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
    }

    private static boolean shown(String id) {
        return EmiStackList.stacks.stream().anyMatch(stack -> stack.getId().toString().equals(id));
    }
}

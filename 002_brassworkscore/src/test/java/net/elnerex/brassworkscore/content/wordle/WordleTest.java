/*
 * Plays the daily and practice Wordle games through the real screen and through action packets,
 * then checks the state kept in the overworld's DailyWordleData and the sync packets captured in
 * PacketDistributor's sent log. Screen guesses go through guess(), which edits the open
 * WordleScreen with key and character events, while packet sends skip the screen. Each test resets
 * or closes what it opened, and the second test uses a separate joined player so its completion
 * and reward do not touch the host player.
 */
package net.elnerex.brassworkscore.content.wordle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.registry.NumismaticsItems;

import java.util.List;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.wordle.data.DailyWordleData;
import net.elnerex.brassworkscore.content.wordle.packet.C2SWordleActionPacket;
import net.elnerex.brassworkscore.content.wordle.packet.S2CSyncWordlePacket;
import net.elnerex.brassworkscore.content.wordle.ui.WordleScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Today's game from /wordle, guesses checked against the word list, today's length and the six-try limit and stored, the reward paid once. */
class WordleTest extends HostTest {
    @Test
    void dailyGameOpensAndOnlyListedWordsAreStoredAsGuesses() {
        DailyWordleData data = DailyWordleData.get(host.server.overworld());
        String dev = host.player.getUUID().toString();
        // Clears the host player's daily record so earlier runs do not affect the history checks.
        data.resetPlayer(dev);
        type("/wordle");
        S2CSyncWordlePacket game = last(S2CSyncWordlePacket.class);
        assertTrue(host.client.screen instanceof WordleScreen);
        assertEquals(data.getDailyWord(), game.word());
        assertFalse(game.isPractice());
        assertTrue(WordleManager.isValidWord(game.word()) && game.word().length() == 5);

        // QZXJK is not in the word list, so the guess is not stored.
        guess("QZXJK");
        assertTrue(data.getHistory(dev).isEmpty());
        // A listed five-letter word that differs from the answer (ABOVE when the answer is ABOUT,
        // else ABOUT), so the guess is stored without ending the game.
        String word = game.word().equals("ABOUT") ? "ABOVE" : "ABOUT";
        guess(word);
        assertEquals(List.of(word), data.getHistory(dev));
        // Reopening the game sends the stored history back to the client.
        type("/wordle");
        assertEquals(List.of(word), last(S2CSyncWordlePacket.class).history());
        // Sent as raw packets: the unlisted QZXJK and six-letter PEOPLE are rejected, five more
        // copies of word bring the history to six, and the answer, sent after that, is refused by
        // the limit, so the player stays incomplete.
        for (String sent : List.of("QZXJK", "PEOPLE", word, word, word, word, word, game.word()))
            PacketDistributor.sendToServer(new C2SWordleActionPacket(3, sent));
        assertEquals(List.of(word, word, word, word, word, word), data.getHistory(dev));
        assertFalse(data.hasPlayerCompleted(dev));
        host.client.setScreen(null);
        data.resetPlayer(dev);
    }

    @Test
    void solvingTodaysWordPaysOnceAndANewDayStartsAfresh() {
        DailyWordleData data = DailyWordleData.get(host.server.overworld());
        // A fresh player named from the clock in base 36 keeps each run's completion and reward
        // apart from the host player's.
        ServerPlayer fan = host.join("Wd" + Long.toString(System.nanoTime() % 100000, 36), false);
        String id = fan.getUUID().toString();
        // Routes packets as the new player; the finally block restores the host player even when
        // an assertion fails.
        PacketDistributor.setLocalPlayer(fan);
        try {
            PacketDistributor.sendToServer(new C2SWordleActionPacket(0));
            PacketDistributor.sendToServer(new C2SWordleActionPacket(2, "5"));
            // The test expects a practice sync after the action carrying "5".
            assertTrue(last(S2CSyncWordlePacket.class).isPractice());
            PacketDistributor.sendToServer(new C2SWordleActionPacket(3, data.getDailyWord()));
            // A different listed word sent after the daily word; the history check below expects
            // it to be dropped.
            PacketDistributor.sendToServer(new C2SWordleActionPacket(3, data.getDailyWord().equals("ABOUT") ? "ABOVE" : "ABOUT"));
            PacketDistributor.sendToServer(new C2SWordleActionPacket(0));
            PacketDistributor.sendToServer(new C2SWordleActionPacket(0));
        } finally {
            PacketDistributor.setLocalPlayer(host.player);
            host.client.setScreen(null);
        }
        // Despite the extra actions, the new player holds 2 Spurs, has one completion and is
        // announced exactly once.
        assertEquals(2, fan.getInventory().countItem(NumismaticsItems.getCoin(Coin.SPUR).asItem()));
        assertEquals(1, data.getTotalCompletions(id));
        assertEquals(List.of(data.getDailyWord()), data.getHistory(id));
        assertEquals(1, received(fan).stream().filter(l -> l.startsWith(fan.getName().getString() + " has successfully guessed today's ")).count());

        CompoundTag saved = data.save(new CompoundTag(), host.server.registryAccess());
        // Rewriting LastDate to an earlier day before loading makes the data start a new day: the
        // history is cleared and a reward can be marked again, while the total completions carry
        // over.
        saved.putString("LastDate", "2000-01-01");
        DailyWordleData nextDay = DailyWordleData.load(saved, host.server.registryAccess());
        assertTrue(nextDay.getHistory(id).isEmpty());
        assertTrue(nextDay.markRewarded(id));
        assertEquals(1, nextDay.getTotalCompletions(id));
        host.leave(fan);
    }

    @Test
    void practiceGamesOfSixAndTwelveLettersGetAndAcceptWordsOfThatLength() {
        try {
            for (String word : List.of("PEOPLE", "ORGANIZATION")) {
                // Requests a practice game of each word's length, 6 and then 12 letters.
                PacketDistributor.sendToServer(new C2SWordleActionPacket(2, String.valueOf(word.length())));
                S2CSyncWordlePacket game = last(S2CSyncWordlePacket.class);
                assertTrue(game.isPractice() && host.client.screen instanceof WordleScreen);
                assertEquals(word.length(), game.word().length());
                guess(word);
                // A listed word is submitted (its row locks for the reveal); an unlisted one stays editable.
                assertFalse(host.client.screen.keyPressed(259, 0, 0));
            }
        } finally {
            host.client.setScreen(null);
        }
    }

    /** The player types a word in the grid and presses enter (after clearing the row). */
    private static void guess(String word) {
        // Presses the key once per letter of the new word, enough to clear a row of that length
        // before typing.
        for (int i = 0; i < word.length(); i++) host.client.screen.keyPressed(259, 0, 0);
        for (char c : word.toLowerCase().toCharArray()) host.client.screen.charTyped(c, 0);
        host.client.screen.keyPressed(257, 0, 0);
    }

    private static <T> T last(Class<T> type) {
        // Newest payload of the given type in the sent log; throws if none was sent.
        return PacketDistributor.sentLog().reversed().stream().map(PacketDistributor.Sent::payload).filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }
}

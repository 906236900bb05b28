package net.elnerex.brassworkscore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.elnerex.brassworkscore.content.vote.ui.VoteScreen;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;

/** The start: the mod is found, constructed and its server and client are up with the local player in. */
class StartTest extends HostTest {
    @Test
    void bootsTheModAndRunsTypedCommands() {
        assertTrue(ModList.get().isLoaded(Brassworkscore.MODID));
        // The local player joins under the name "Dev".
        assertEquals(host.player, host.server.getPlayerList().getPlayerByName("Dev"));
        assertTrue(type("/brasscast hello").stream().anyMatch(line -> line.endsWith("hello")));
        type("/vote");
        assertTrue(host.client.screen instanceof VoteScreen);
        // This subcommand is not registered for the player, so the dispatcher's unknown-command
        // reply comes first.
        assertTrue(type("/brassworks position").get(0).startsWith("Unknown or incomplete command"));
    }
}

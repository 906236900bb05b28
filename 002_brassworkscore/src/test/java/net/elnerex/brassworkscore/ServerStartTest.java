/*
 * Posts the server start event by hand and checks both halves of a restart. With no files present,
 * each service writes its default file and sets up its state. With files left from an earlier run,
 * the bans, warnings, whitelist and name cache are read back in. The second test undoes its ban
 * and warnings with commands at the end.
 */
package net.elnerex.brassworkscore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.elnerex.brassworkscore.content.anticheat.AntiCheatHandler;
import net.elnerex.brassworkscore.content.christmas.ChristmasUtils;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardManager;
import net.elnerex.brassworkscore.content.leaderboard.helper.PlayerNameCacheHelper;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.junit.jupiter.api.Test;

/** What the server start sets up, and what it loads from the previous run (a restart: the start event again). */
class ServerStartTest extends HostTest {
    /**
     * The folder where the services keep their JSON files, relative to the working directory.
     */
    private static final Path DIR = Path.of("config/brassworkscore");

    @Test
    void serverStartWritesItsFilesAndSetsUpItsServices() throws Exception {
        // A start that finds none of its files: each service writes its own.
        for (String file : new String[] {"broadcast_messages.json", "anticheat_whitelist.json", "punishments.json", "warnings.json"}) {
            // Deleting these first makes the start take the path where no file exists.
            Files.deleteIfExists(DIR.resolve(file));
        }
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(host.server));
        assertFalse(read("broadcast_messages.json").getAsJsonArray("messages").isEmpty());
        assertEquals("[]", Files.readString(DIR.resolve("anticheat_whitelist.json")));
        assertTrue(read("punishments.json").has("bans"));
        assertTrue(JsonParser.parseString(Files.readString(DIR.resolve("warnings.json"))).isJsonObject());
        assertFalse(ChristmasUtils.REWARDS.isEmpty());
        // A positive refresh time shows that the leaderboard was refreshed during the start.
        assertTrue(LeaderboardManager.lastRefreshTime > 0);
        assertTrue(Files.isDirectory(Path.of("world/brassworks_cache")));
    }

    @Test
    void serverStartLoadsPunishmentsWarningsAndNamesSavedBefore() throws Exception {
        // Joining gives both players UUIDs and names that the server knows. Leaving makes them
        // offline, so only the saved files speak for them.
        ServerPlayer kept = host.join("OldBanned", false), served = host.join("OldServed", false);
        host.leave(kept);
        host.leave(served);
        UUID stranger = UUID.randomUUID();
        JsonObject punishments = read("punishments.json");
        // One ban ends 7,200,000 ms (two hours) from now, while the other ended a second ago.
        punishments.getAsJsonObject("bans").add(kept.getUUID().toString(), ban(7_200_000L, "old grief"));
        punishments.getAsJsonObject("bans").add(served.getUUID().toString(), ban(-1000L, "served"));
        Files.writeString(DIR.resolve("punishments.json"), punishments.toString());
        JsonObject warnings = read("warnings.json");
        warnings.addProperty(kept.getUUID().toString(), 2);
        Files.writeString(DIR.resolve("warnings.json"), warnings.toString());
        Files.writeString(DIR.resolve("anticheat_whitelist.json"), "[\"" + stranger + "\"]");
        // This UUID has never been on this server; it is known only through the whitelist file and
        // the name cache.
        Files.writeString(Path.of("world/brassworks_cache/name_cache.json"), "{\"" + stranger + "\": \"Oldtimer\"}");

        NeoForge.EVENT_BUS.post(new ServerStartedEvent(host.server));

        host.client.gui.getChat().clearMessages(false);
        assertTrue(String.join("\n", type("/brassworks anticheat getbans OldBanned")).contains("Reason: old grief"));
        assertEquals("OldBanned has 2/3 warnings.", type("/brassworks anticheat warnings OldBanned").get(0));
        assertEquals("OldServed is not currently banned.", type("/brassworks anticheat getbans OldServed").get(0));
        // The expired ban is not only ignored; loading also drops it from the file.
        assertFalse(Files.readString(DIR.resolve("punishments.json")).contains(served.getUUID().toString()));
        assertEquals("Oldtimer", PlayerNameCacheHelper.getPlayerName(host.server, stranger));
        // A true result shows that the loaded whitelist held the stranger, and the call also
        // removes the entry again.
        assertTrue(AntiCheatHandler.removeFromWhitelist(stranger));
        // These two commands undo the ban and the warnings so that later tests see OldBanned
        // clean.
        type("/brassworks anticheat unban OldBanned");
        type("/brassworks anticheat clearwarnings OldBanned");
    }

    private static JsonObject read(String file) throws Exception {
        return JsonParser.parseString(Files.readString(DIR.resolve(file))).getAsJsonObject();
    }

    /**
     * expiresAt is an absolute time in epoch milliseconds, now plus the offset, so a negative
     * offset gives a ban that is already over.
     */
    private static JsonObject ban(long fromNow, String reason) {
        JsonObject ban = new JsonObject();
        ban.addProperty("expiresAt", System.currentTimeMillis() + fromNow);
        ban.addProperty("reason", reason);
        return ban;
    }
}

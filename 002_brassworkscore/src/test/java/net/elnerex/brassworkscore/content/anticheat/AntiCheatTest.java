/*
 * Tests the anticheat through its chat commands and the client info packet. Before all tests the
 * config file is swapped for a small fixed one and reloaded, and the host's web stub answers the
 * webhook path; after all tests the saved text is written back and reloaded. verdict sends a
 * C2SClientInfoPacket as a given player and reads back that player's kick reason, webhook polls
 * the stub for a report holding some text, and chatBlocked posts a chat event to see whether a
 * mute cancels it. Several players join under distinct names so their warnings do not mix.
 */
package net.elnerex.brassworkscore.content.anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.anticheat.packet.C2SClientInfoPacket;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The anticheat's staff commands, the client info check at login, and its verdicts. */
class AntiCheatTest extends HostTest {
    private static final Path CONFIG = Path.of("config/brassworkscore/anticheat_config.json");
    private static final String HOOK = "/api/webhooks/anticheat";
    /**
     * The config file's text from before the tests, written back by restore.
     */
    private static String original;

    @BeforeAll
    static void configure() throws Exception {
        original = Files.readString(CONFIG);
        // Only minecraft and brassworkscore are allowed mods, "xray" is a banned pack name,
        // "old-release" is an extra accepted hash, and xray-mod triggers a ping of role 42; the
        // tests expect "Cool XRAY Pack" to be caught by "xray".
        Files.writeString(CONFIG, """
                {"allowedMods": ["minecraft", "brassworkscore"], "bannedResourcePacks": ["xray"],
                 "additionalAllowedHashes": ["old-release"], "pingMods": ["xray-mod"], "pingRoleId": "42",
                 "webhookUrl": "https://discord.example%s"}""".formatted(HOOK));
        // An empty reply is registered for the webhook path so the anticheat's reports land in the
        // stub, where webhook() reads them.
        host.web.give(HOOK, "");
        type("/brassworks anticheat reloadconfig");
    }

    @AfterAll
    static void restore() throws Exception {
        Files.writeString(CONFIG, original);
        type("/brassworks anticheat reloadconfig");
    }

    @BeforeEach
    void clearChat() {
        host.client.gui.getChat().clearMessages(false); // HostTest.type sees no new lines once the chat holds 100
    }

    @Test
    void clientInfoSentAtLoginIsCheckedAndKept() {
        // The local client sent its info when it logged in at the start.
        assertEquals("Client Mod Hash for Dev: DEV", type("/brassworks anticheat getclienthash Dev").get(0));
        // xray-mod is outside allowedMods and listed in pingMods, so the kick, the stored pack
        // name and a webhook mention of role 42 are all expected.
        String kick = verdict(host.join("AcModder", false), List.of("xray-mod"), "XRay Ultimate", "DEV");
        assertTrue(kick.contains("WARNING 1/5") && kick.contains("Foreign mods: xray-mod"), kick);
        assertTrue(said("/brassworks anticheat getbannedresourcepacks AcModder").contains("- XRay Ultimate"));
        assertTrue(webhook("AcModder KICKED").contains("<@&42>"));
    }

    @Test
    void verdictsFollowTheConfig() {
        // Only allowed mods, an unbanned pack and the extra accepted hash, so the player stays
        // connected and verdict returns null.
        assertNull(verdict(host.join("AcClean", false), List.of(), "Faithful", "old-release"));
        String pack = verdict(host.join("AcPacker", false), List.of(), "Cool XRAY Pack", "DEV");
        assertTrue(pack.contains("Banned resource packs: Cool XRAY Pack") && !pack.contains("Foreign"), pack);
        assertTrue(verdict(host.join("AcHasher", false), List.of(), "", "tampered").contains("Modified Brassworks Core (hash tampered)"));
        ServerPlayer friend = host.join("AcFriend", false);
        type("/brassworks anticheat whitelist add AcFriend");
        // A whitelisted player stays connected despite a foreign mod and a tampered hash.
        assertNull(verdict(friend, List.of("xray-mod"), "", "tampered"));
        assertTrue(said("/brassworks anticheat whitelist list").contains("- AcFriend ("));
        type("/brassworks anticheat whitelist remove AcFriend");
        assertEquals("AcFriend has 0/3 warnings.", type("/brassworks anticheat warnings AcFriend").get(0));
    }

    @Test
    void fifthWarningBansAndTheBanRefusesLogin() {
        host.join("AcRepeat", false);
        // Four manual warnings and then the foreign-mod verdict make five, which must end in a
        // permanent ban.
        for (int i = 0; i < 4; i++) type("/brassworks anticheat warn AcRepeat again");
        ServerPlayer back = host.join("AcRepeat", false);
        String kick = verdict(back, List.of("xray-mod"), "", "DEV");
        assertTrue(kick.startsWith("You are banned from this server") && kick.contains("Time left: Permanent") && kick.contains("Warnings: 5"), kick);
        // What PlayerListMixin hands to the project at the next login.
        assertEquals(-1, PunishmentManager.getActiveBan(back.getUUID()).expiresAt);
        type("/brassworks anticheat unban AcRepeat");
        assertNull(PunishmentManager.getActiveBan(back.getUUID()));
    }

    @Test
    void staffWarnKicksCountsAndReportsToTheWebhook() {
        ServerPlayer target = host.join("AcTarget", false);
        assertTrue(said("/brassworks anticheat warn AcTarget griefing").contains("Manually warned AcTarget."));
        assertTrue(kicked(target).contains("WARNING 1/5") && kicked(target).contains("Manual Warn: griefing"));
        assertTrue(webhook("AcTarget WARNED").contains("griefing"));
        type("/brassworks anticheat clearwarnings AcTarget");
        assertEquals("AcTarget has 0/3 warnings.", type("/brassworks anticheat warnings AcTarget").get(0));
        // testkick echoes its reason, yet the host player's connection must stay open afterwards.
        assertTrue(said("/brassworks anticheat testkick Dev true spoofing").contains("Test Reason: spoofing"));
        assertTrue(host.player.connection.isConnected());
    }

    @Test
    void punishmentCommandsMuteAndTempBan() {
        ServerPlayer rowdy = host.join("AcRowdy", false);
        // "5x" has no valid unit, so the command refuses it.
        assertTrue(said("/brassworks anticheat tempban AcRowdy 5x spam").contains("Invalid duration"));
        type("/brassworks anticheat mute AcRowdy 10m spam");
        assertTrue(chatBlocked(rowdy));
        // Just under 10 minutes remain when the message is sent, and it shows them as 9 minutes.
        assertTrue(received(rowdy).contains("You cannot send messages. Mute expires in: 9 minutes"));
        type("/brassworks anticheat unmute AcRowdy");
        assertFalse(chatBlocked(rowdy));
        type("/brassworks anticheat tempban AcRowdy 2h spam");
        // Either 1 or 2 hours may show since just under two remain; (?s) lets .* run across the
        // newlines of the kick text.
        assertTrue(kicked(rowdy).matches("(?s).*Reason: spam\nTime left: [12] hours.*"), kicked(rowdy));
        type("/brassworks anticheat unban AcRowdy");
        assertTrue(said("/brassworks anticheat getbans AcRowdy").contains("AcRowdy is not currently banned."));
    }

    /** The player's client sends its info payload; returns the kick screen's text, or null if still connected. */
    private static String verdict(ServerPlayer player, List<String> extraMods, String pack, String hash) {
        List<String> mods = new ArrayList<>(List.of("minecraft", "brassworkscore"));
        mods.addAll(extraMods);
        // sendToServer delivers as the local player set here; finally resets it to host.player so
        // later sends come from the host again.
        PacketDistributor.setLocalPlayer(player);
        try {
            // An empty pack name sends no resource packs; any other name sends one pack described
            // as "A pack".
            PacketDistributor.sendToServer(new C2SClientInfoPacket(mods, pack.isEmpty() ? Map.of() : Map.of(pack, "A pack"), hash));
        } finally {
            PacketDistributor.setLocalPlayer(host.player);
        }
        String kick = kicked(player);
        // Only a player the check did not kick is made to leave here.
        if (kick == null) host.leave(player);
        return kick;
    }

    private static String kicked(ServerPlayer player) {
        Component reason = player.connection.getDisconnectReason();
        return reason == null ? null : plain(reason);
    }

    private static boolean chatBlocked(ServerPlayer player) {
        // post hands back the event, and a cancelled event means some listener, such as the mute,
        // refused the message.
        return NeoForge.EVENT_BUS.post(new ServerChatEvent(player, "hi", Component.literal("hi"))).isCanceled();
    }

    private static String said(String command) {
        return String.join("\n", type(command));
    }

    private static String webhook(String text) {
        // Polls up to 100 times, 50 ms apart (about 5 seconds), because a report may reach the
        // stub after the command has returned.
        for (int i = 0; i < 100; i++) {
            for (var request : host.web.received()) {
                if (request.path().equals(HOOK) && request.body().contains(text)) return request.body();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // fail always throws; its generic return only satisfies the String return type.
        return fail("No webhook with " + text);
    }
}

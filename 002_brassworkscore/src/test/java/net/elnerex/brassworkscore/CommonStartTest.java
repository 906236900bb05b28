/*
 * Checks what mod construction and common setup leave behind: the development hash, the
 * punishments file written by the server start listener, the hash taken from a jar, and the
 * donation info, anti-cheat rules and unmovable block set by common setup. Tests that change
 * shared state, such as the mod list or the config files, put it back in finally blocks so later
 * tests see the boot state.
 */
package net.elnerex.brassworkscore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.api.contraption.ContraptionMovementSetting;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.elnerex.brassworkscore.content.anticheat.AntiCheatConfig;
import net.elnerex.brassworkscore.content.anticheat.FileHashUtil;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.junit.jupiter.api.Test;

/** What the mod's construction and common setup leave in place. */
class CommonStartTest extends HostTest {

    @Test
    void constructionSetsTheDevelopmentHashAndTheServerStartListener() throws Exception {
        // Run from a class folder, not a jar: the development marker.
        assertEquals("DEV", Brassworkscore.serverModFileHash);
        // The server start listener it subscribed loaded (and so wrote out) the punishments.
        assertTrue(Files.readString(Path.of("config/brassworkscore/punishments.json")).contains("\"bans\""));
    }

    @Test
    void serverHashIsTheSha256OfTheModJar() throws Exception {
        ModContainer own = ModList.get().getModContainerById(Brassworkscore.MODID).orElseThrow();
        // Creates a jar file holding the three bytes "abc"; the asserted value is the hex SHA-256
        // of exactly those bytes.
        Path jar = Files.writeString(Files.createTempDirectory("mods").resolve("brassworkscore.jar"), "abc");
        // Adding a container at that path makes the hash come from this jar file instead of the
        // class folder.
        ModList.get().addContainer(new ModContainer(Brassworkscore.MODID, jar, host.modBus));
        try {
            FileHashUtil.calculateServerHash();
            assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Brassworkscore.serverModFileHash);
        } finally {
            // Restores the real container and hashes again, so serverModFileHash returns to "DEV"
            // for the other tests.
            ModList.get().addContainer(own);
            FileHashUtil.calculateServerHash();
        }
    }

    @Test
    void commonSetupDownloadsStaticInfoAndLoadsRules() throws Exception {
        Path donate = Path.of("config/brassworkscore/brassworksdonate.json");
        Path antiCheat = Path.of("config/brassworkscore/anticheat_config.json");
        String antiCheatBefore = Files.readString(antiCheat);
        // nanoTime makes the body unique, so a donate file left by an earlier run cannot pass the
        // check.
        String info = "{\"url\":\"https://donate.example/" + System.nanoTime() + "\"}";
        host.web.give("/info/donate", info);
        Files.writeString(antiCheat, "{\"allowedMods\":[\"setup_test_mod\"]}");
        try {
            host.modBus.post(new FMLCommonSetupEvent());
            // The download finishes in its own time, so this polls up to 100 times at 50 ms each,
            // about five seconds, until the file holds this body.
            for (int i = 0; i < 100 && !(Files.exists(donate) && Files.readString(donate).equals(info)); i++) Thread.sleep(50);
            assertEquals(info, Files.readString(donate));
            assertEquals(List.of("setup_test_mod"), AntiCheatConfig.data.allowedMods);
            assertEquals(ContraptionMovementSetting.UNMOVABLE, ContraptionMovementSetting.get(Blocks.TRIAL_SPAWNER));
        } finally {
            Files.writeString(antiCheat, antiCheatBefore);
            // Reloads after restoring the file so that AntiCheatConfig.data matches it again
            // instead of keeping the test's rule.
            AntiCheatConfig.load();
        }
    }
}

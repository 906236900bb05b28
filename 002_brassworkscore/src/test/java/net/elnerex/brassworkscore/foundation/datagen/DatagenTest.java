/*
 * Checks the mod's data generation in two ways. The first test builds a DataGenerator over a new
 * directory under the host's game directory and posts GatherDataEvent on the host's mod bus so the
 * mod's listeners can attach their providers. It then runs the generator and reads back single
 * output files. The second test reads the sounds.json packaged on the test class path. For each
 * MusicDisc it follows item, jukebox song and sound event through the running server's registries.
 */
package net.elnerex.brassworkscore.foundation.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.foundation.ModItems;
import net.elnerex.brassworkscore.foundation.sound.ModSounds;
import net.elnerex.brassworkscore.foundation.sound.MusicDisc;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.JukeboxSong;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.junit.jupiter.api.Test;

/** A data run fires GatherDataEvent on the mod bus; the mod's providers write the pack files. */
class DatagenTest extends HostTest {
    @Test
    void dataRunWritesBlockstatesModelsSoundsTagsSongsAndFont() throws Exception {
        // A new directory per run means files left by an earlier run cannot satisfy the reads
        // below.
        Path out = Files.createTempDirectory(host.gameDir, "generated");
        DataGenerator generator = new DataGenerator(out, null, true);
        // Generation is limited to this mod's id, and the registry lookup completes at once from
        // the server's live registries; the generator list holds only the generator run below.
        var config = new GatherDataEvent.DataGeneratorConfig(Set.of(Brassworkscore.MODID), out, List.of(),
                CompletableFuture.completedFuture(host.server.registryAccess()), true, true, false, false, false, false, List.of(generator));
        // Posting only lets the mod's listeners hand providers to the generator; nothing is
        // written until generator.run() on the next line.
        host.modBus.post(new GatherDataEvent(ModList.get().getModContainerById(Brassworkscore.MODID).orElseThrow(), generator, config, new ExistingFileHelper()));
        generator.run();

        // Each check opens one output file by its path under the temp directory, so a provider
        // writing elsewhere fails through read's exception, then looks for one snippet; "y": 270
        // is a rotated variant in the plushie's blockstate.
        assertTrue(read(out, "assets/brassworkscore/blockstates/sniffer_plushie.json").contains("\"y\": 270"));
        assertTrue(read(out, "assets/brassworkscore/models/item/music_disc_chris.json").contains("brassworkscore:item/music_disc_chris"));
        JsonObject sounds = JsonParser.parseString(read(out, "assets/brassworkscore/sounds.json")).getAsJsonObject();
        // Every sound event registered under this mod's namespace must be a key of sounds.json,
        // keyed by its path without the namespace; other namespaces are skipped.
        for (ResourceLocation sound : BuiltInRegistries.SOUND_EVENT.keySet()) {
            if (sound.getNamespace().equals(Brassworkscore.MODID)) assertTrue(sounds.has(sound.getPath()), "sounds.json defines " + sound);
        }
        assertTrue(read(out, "data/brassworkscore/jukebox_song/chris.json").contains("brassworkscore:music.chris"));
        assertTrue(read(out, "data/brassworkscore/tags/item/veridium_discs.json").contains("brassworkscore:music_disc_warni_warni"));
        // The font file is written under the minecraft namespace, not the mod's, and must contain
        // a bitmap provider.
        assertTrue(read(out, "assets/minecraft/font/default.json").contains("\"bitmap\""));
    }

    @Test
    void eachDiscsSongKeyResolvesToItsSongAndSoundThroughTheShippedData() throws Exception {
        // Reads the sounds.json shipped in resources, not the one just generated; a missing
        // resource fails at once because InputStreamReader rejects a null stream.
        JsonObject sounds = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/brassworkscore/sounds.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (MusicDisc disc : MusicDisc.values()) {
            // The key the disc item carries is looked up in the server's JUKEBOX_SONG registry,
            // where an unknown key gives null.
            JukeboxSong song = host.server.registryAccess().registryOrThrow(Registries.JUKEBOX_SONG).get(ModItems.get(disc).get().getJukeboxSong());
            // A missing song shows up as a failed comparison with the disc's name as message
            // instead of a NullPointerException here.
            assertEquals(disc.getTitle(), song == null ? null : song.description().getString(), disc.name());
            ResourceLocation sound = song.soundEvent().value().getLocation();
            // The song's sound, the sound the disc names, the sounds.json entry and the sound
            // ModSounds registers for the disc must all agree.
            assertEquals(Brassworkscore.asResource(disc.getSoundRegistryName()), sound);
            assertTrue(sounds.has(sound.getPath()), "sounds.json defines " + sound);
            assertEquals(sound, ModSounds.getSoundEvent(disc).get().getLocation(), "the disc's registered sound");
        }
    }

    /**
     * Files.readString decodes UTF-8 and throws if the file was never generated.
     */
    private static String read(Path out, String file) throws Exception {
        return Files.readString(out.resolve(file));
    }
}

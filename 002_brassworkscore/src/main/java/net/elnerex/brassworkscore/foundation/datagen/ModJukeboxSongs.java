/*
 * Produces jukebox song definitions for every MusicDisc constant in two ways. bootstrap registers
 * JukeboxSong objects into a registry context, and run writes one JSON file per disc under
 * data/brassworkscore/jukebox_song. Both read the same disc fields: title, duration, the extra int
 * used as comparator output, and the sound registry name. KEYS keeps one registry key per disc,
 * built from its song id.
 */
package net.elnerex.brassworkscore.foundation.datagen;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.JukeboxSong;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.sound.MusicDisc;

public class ModJukeboxSongs implements DataProvider {
    private final PackOutput packOutput;

    /**
     * KEYS[i] belongs to MusicDisc.values()[i]. The array is sized and filled once at class
     * initialisation, so its order follows the enum's declaration order.
     */
    public static final ResourceKey<JukeboxSong>[] KEYS = new ResourceKey[MusicDisc.values().length];

    static {
        for (int i = 0; i < MusicDisc.values().length; i++) {
            MusicDisc disc = MusicDisc.values()[i];
            KEYS[i] = ResourceKey.create(Registries.JUKEBOX_SONG, Brassworkscore.asResource(disc.getSongId()));
        }
    }

    public ModJukeboxSongs(PackOutput output) {
        this.packOutput = output;
    }

    /**
     * getOrThrow fails if a disc's sound event is not in the context's lookup. Songs are
     * registered under disc.getJukeboxSongKey(), not under the KEYS entry built here.
     */
    public static void bootstrap(BootstrapContext<JukeboxSong> context) {
        for (MusicDisc disc : MusicDisc.values()) {
            Holder<SoundEvent> event = context.lookup(Registries.SOUND_EVENT)
                    .getOrThrow(ResourceKey.create(Registries.SOUND_EVENT, Brassworkscore.asResource(disc.getSoundRegistryName())));
            // The argument order is sound, description, length in seconds, comparator output. This
            // matches the fields that run writes to JSON.
            JukeboxSong song = new JukeboxSong(event, Component.literal(disc.getTitle()), disc.getDuration(), disc.getExtraInt());
            context.register(disc.getJukeboxSongKey(), song);
        }
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        // Each disc becomes its own save future, and allOf completes only once every file has been
        // written. If any save fails, the combined future fails too.
        return CompletableFuture.allOf(
                Arrays.stream(MusicDisc.values()).map(disc -> {
                    JsonObject json = new JsonObject();
                    json.addProperty("comparator_output", disc.getExtraInt());
                    json.addProperty("description", disc.getTitle());
                    json.addProperty("length_in_seconds", disc.getDuration());

                    JsonObject soundEvent = new JsonObject();
                    // The namespace prefix is hardcoded, so this id must match the name
                    // ModSoundProvider registers for the same disc.
                    soundEvent.addProperty("sound_id", "brassworkscore:" + disc.getSoundRegistryName());
                    soundEvent.addProperty("range", disc.getSoundRange());
                    json.add("sound_event", soundEvent);

                    // For a song id S, the file lands at
                    // <output>/data/brassworkscore/jukebox_song/S.json, one file per disc.
                    var path = packOutput.getOutputFolder()
                            .resolve("data/brassworkscore/jukebox_song/" + disc.getSongId() + ".json");

                    return DataProvider.saveStable(cachedOutput, json, path);
                }).toArray(CompletableFuture[]::new)
        );
    }

    @Override
    public String getName() {
        // The label datagen shows for this provider in its logs.
        return "Brassworks Jukebox Songs";
    }
}

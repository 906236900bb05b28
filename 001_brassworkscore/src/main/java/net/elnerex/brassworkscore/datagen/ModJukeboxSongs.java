/*
 * Produces the jukebox song entries for every MusicDisc in two ways. bootstrap registers
 * JukeboxSong objects into a registry bootstrap context, and run writes one JSON file per disc
 * into the data pack output. KEYS holds one song key per disc and is built once when the class
 * loads. Both paths read the title, length, comparator output and sound name from the same
 * MusicDisc values.
 */
package net.elnerex.brassworkscore.datagen;

import com.google.gson.JsonObject;

import java.nio.file.Path;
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.JukeboxSong;
import net.elnerex.brassworkscore.sound.MusicDisc;

public class ModJukeboxSongs implements DataProvider {
    private final PackOutput packOutput;

    /**
     * KEYS[i] belongs to MusicDisc.values()[i], so the array's order follows the enum's
     * declaration order.
     */
    public static final ResourceKey<JukeboxSong>[] KEYS = new ResourceKey[MusicDisc.values().length];
    
    // Statically generate keys from the central enum
    static {
        for (int i = 0; i < MusicDisc.values().length; i++) {
            MusicDisc disc = MusicDisc.values()[i];
            KEYS[i] = ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.fromNamespaceAndPath("brassworkscore", disc.getSongId()));
        }
    }

    public ModJukeboxSongs(PackOutput packOutput) {
        this.packOutput = packOutput;
    }

    // Method to register jukebox songs at runtime (during bootstrap phase)
    public static void bootstrap(BootstrapContext<JukeboxSong> context) {
        // Register a song for every music disc
        for (MusicDisc disc : MusicDisc.values()) {
            // getOrThrow fails bootstrap if the disc's sound event is not in the lookup, so each
            // sound must be registered under brassworkscore:<soundRegistryName>.
            Holder<SoundEvent> soundHolder = context.lookup(Registries.SOUND_EVENT)
                .getOrThrow(ResourceKey.create(Registries.SOUND_EVENT, 
                    ResourceLocation.fromNamespaceAndPath("brassworkscore", disc.getSoundRegistryName())));
            
            // The arguments follow the record's order: sound, description, length in seconds from
            // getDuration, and comparator output from getExtraInt. These match the fields that run
            // writes to JSON.
            JukeboxSong song = new JukeboxSong(
                    soundHolder, // Holder<SoundEvent> instead of direct SoundEvent
                    Component.literal(disc.getTitle()),
                    disc.getDuration(),
                    disc.getExtraInt()
            );

            // Register the song in the context
            context.register(disc.getJukeboxSongKey(), song);
        }
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        // allOf completes only after every per-disc save has finished, and it fails if any of them
        // fails.
        return CompletableFuture.allOf(Arrays.stream(MusicDisc.values()).map(disc -> {
            // Create JSON in the format expected by the game
            JsonObject root = new JsonObject();
            root.addProperty("comparator_output", disc.getExtraInt());
            root.addProperty("description", disc.getTitle());
            root.addProperty("length_in_seconds", disc.getDuration());
            
            // Create sound_event object
            JsonObject soundEvent = new JsonObject();
            soundEvent.addProperty("sound_id", "brassworkscore:" + disc.getSoundRegistryName());
            soundEvent.addProperty("range", disc.getSoundRange());
            root.add("sound_event", soundEvent);

            // Set the appropriate output path based on the song ID
            Path path = this.packOutput.getOutputFolder().resolve("data/brassworkscore/jukebox_song/" + disc.getSongId() + ".json");
            // saveStable hands the JSON to the CachedOutput, which records the written file for
            // the data run.
            return DataProvider.saveStable(cachedOutput, root, path);
        }).toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Brassworks Jukebox Songs";
    }
}

/*
 * Registers the mod's sound events through a NeoForge deferred register: one fixed-range event for
 * each MusicDisc constant, plus two variable-range events. While registering each disc, it also
 * fills two enum-keyed lookups. One maps the disc to its sound supplier, the other to the jukebox
 * song key built from its song id. The register method must be called with the mod event bus, or
 * none of these suppliers will ever resolve.
 */
package net.elnerex.brassworkscore.foundation.sound;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.JukeboxSong;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.Brassworkscore;

public class ModSounds {
    /**
     * This must stay declared above the static block, because static initialisers run in text
     * order and the loop below would otherwise find this field still null.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "brassworkscore");

    private static final Map<MusicDisc, Supplier<SoundEvent>> SOUND_EVENTS_BY_DISC = new EnumMap<>(MusicDisc.class);
    private static final Map<MusicDisc, ResourceKey<JukeboxSong>> SONG_KEYS_BY_DISC = new EnumMap<>(MusicDisc.class);

    static {
        // Register sound events for each music disc
        for (MusicDisc disc : MusicDisc.values()) {
            // The event id comes from the sound registry name, for example music.chris, and its
            // range is fixed to the disc's sound range, which is 64 for every current disc.
            Supplier<SoundEvent> soundSupplier =
                    SOUND_EVENTS.register(disc.getSoundRegistryName(), () ->
                            SoundEvent.createFixedRangeEvent(
                                    Brassworkscore.asResource(disc.getSoundRegistryName()), disc.getSoundRange()
                            ));
            SOUND_EVENTS_BY_DISC.put(disc, soundSupplier);

            // Store the jukebox song key
            ResourceKey<JukeboxSong> songKey = ResourceKey.create(
                    Registries.JUKEBOX_SONG,
                    Brassworkscore.asResource(disc.getSongId())
            );
            // The song key uses the song id instead, so CHRIS maps to a jukebox_song key named
            // chris, without the music. prefix.
            SONG_KEYS_BY_DISC.put(disc, songKey);
        }
    }

    public static final Supplier<SoundEvent> PIPE_SOUND =
            SOUND_EVENTS.register("pipe", () -> SoundEvent.createVariableRangeEvent(Brassworkscore.asResource("pipe")));
    public static final Supplier<SoundEvent> DJ_USE = registerSoundEvent("dj_use");


    public static Supplier<SoundEvent> getSoundEvent(MusicDisc disc) {
        return SOUND_EVENTS_BY_DISC.get(disc);
    }

    public static ResourceKey<JukeboxSong> getSongKey(MusicDisc disc) {
        return SONG_KEYS_BY_DISC.get(disc);
    }

    private static Supplier<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = Brassworkscore.asResource(name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}

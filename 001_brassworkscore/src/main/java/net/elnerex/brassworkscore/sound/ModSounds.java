/*
 * Builds the mod's sound-event register. A static block walks every MusicDisc, registers a
 * fixed-range sound event for it, and caches the supplier and a JukeboxSong key in enum-keyed
 * maps. DJ_USE then adds one variable-range event. Lookups go through getSoundEvent and
 * getSongKey. Nothing registered here resolves until register(eventBus) has attached SOUND_EVENTS
 * to the bus.
 */
package net.elnerex.brassworkscore.sound;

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

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS;
    private static final Map<MusicDisc, Supplier<SoundEvent>> SOUND_EVENTS_BY_DISC;
    private static final Map<MusicDisc, ResourceKey<JukeboxSong>> SONG_KEYS_BY_DISC;

    static {
        // SOUND_EVENTS is set here before DJ_USE's initializer runs, because static initializers
        // run in textual order. Moving DJ_USE above this block would call registerSoundEvent on a
        // null register.
        SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "brassworkscore");
        SOUND_EVENTS_BY_DISC = new EnumMap<>(MusicDisc.class);
        SONG_KEYS_BY_DISC = new EnumMap<>(MusicDisc.class);

        // Register all music disc sounds dynamically based on the enum
        for (MusicDisc disc : MusicDisc.values()) {
            // For WARNI_WARNI this registers "music.warni_warni", and its event points at
            // brassworkscore:warni_warni with a fixed range of 64.
            final Supplier<SoundEvent> soundSupplier = SOUND_EVENTS.register(
                    disc.getSoundRegistryName(),
                    () ->
                        SoundEvent.createFixedRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("brassworkscore", disc.getSoundFilePath()),
                            disc.getSoundRange()
                        )
            );
            SOUND_EVENTS_BY_DISC.put(disc, soundSupplier);

            // Map JukeboxSong keys
            final ResourceKey<JukeboxSong> songKey = ResourceKey.create(
                    Registries.JUKEBOX_SONG,
                    ResourceLocation.fromNamespaceAndPath("brassworkscore", disc.getSongId())
            );
            SONG_KEYS_BY_DISC.put(disc, songKey);
        }
    }

    // Other sound suppliers

    public static final Supplier<SoundEvent> DJ_USE = registerSoundEvent("dj_use");

    // Methods to get sounds by enum

    public static Supplier<SoundEvent> getSoundEvent(MusicDisc disc) {
        // Every constant is put in the map by the static block, so this returns null only when
        // disc is null.
        return SOUND_EVENTS_BY_DISC.get(disc);
    }

    public static ResourceKey<JukeboxSong> getSongKey(MusicDisc disc) {
        return SONG_KEYS_BY_DISC.get(disc);
    }

    // Helper for registering simple sound events

    private static Supplier<SoundEvent> registerSoundEvent(String name) {
        final ResourceLocation id = ResourceLocation.fromNamespaceAndPath("brassworkscore", name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}

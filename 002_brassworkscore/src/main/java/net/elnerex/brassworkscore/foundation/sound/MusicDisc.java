/*
 * Defines the fixed catalogue of custom music discs, each with its ids, display title, duration,
 * comparator output, sound range and a group tag. ModSounds loops over these constants to register
 * sound events and build jukebox song keys, so adding a constant adds its registrations there. The
 * static filters split the catalogue by tag. With the current table they yield 2 brassmas discs, 8
 * veridium discs and 9 slime discs, and the one disc tagged none belongs to no group.
 */
package net.elnerex.brassworkscore.foundation.sound;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.JukeboxSong;
import net.elnerex.brassworkscore.Brassworkscore;

public enum MusicDisc {
    /**
     * The constructor arguments are, in order: song id, sound registry name, item id, title,
     * duration, comparator output, sound range and group tag.
     */
    WARNI_WARNI("warni_warni", "music.warni_warni", "music_disc_warni_warni", "Omar Souleyman - Warni Warni", 429.456F, 11, 64.0F, "veridium"),
    CHRIS("chris", "music.chris", "music_disc_chris", "C418 - Chris", 87.0F, 1, 64.0F, "slime"),
    DOOR("door", "music.door", "music_disc_door", "C418 - Door", 111.0F, 2, 64.0F, "slime"),
    DROOPY_LIKES("droopy_likes", "music.droopy_likes", "music_disc_droopy_likes", "C418 - Droopy Likes", 209.0F, 3, 64.0F, "slime"),
    KI("ki", "music.ki", "music_disc_ki", "C418 - Ki", 92.0F, 4, 64.0F, "slime"),
    INTRO("intro", "music.intro", "music_disc_intro", "C418 - Intro", 276.0F, 5, 64.0F, "slime"),
    SPOOKY_AMETHYST("spooky_amethyst", "music.spooky_amethyst", "music_disc_spooky_amethyst", "Jukio Kallio - Infinite Spooky Amethyst", 292.0F, 6, 64.0F, "slime"),
    SPOOKY_AMETHYST_TRUMPET("spooky_amethyst_trumpet", "music.spooky_amethyst_trumpet", "music_disc_spooky_amethyst_trumpet", "Jukio Kallio - Infinite Spooky Amethyst (Trumpet Version)", 292.0F, 7, 64.0F, "slime"),
    ELEVEN("eleven", "music.eleven", "music_disc_eleven", "C418 - Eleven", 71.0F, 8, 64.0F, "slime"),
    TASWELL("taswell", "music.taswell", "music_disc_taswell", "C418 - Taswell", 364.0F, 9, 64.0F, "slime"),
    TRUCE("truce", "music.truce", "music_disc_truce", "Mira Hollen - Truce", 249.0F, 10, 64.0F, "none"),
    THAT_S_AMORE("that_s_amore", "music.that_s_amore", "music_disc_that_s_amore", "Dean Martin - That's Amore", 187.0F, 14, 64.0F, "veridium"),
    DIXIE_BISCUIT("dixie_biscuit", "music.dixie_biscuit", "music_disc_dixie_biscuit", "Tape Five - Dixie Biscuit (Radio Mix)", 199.0F, 15, 64.0F, "veridium"),
    FUKASHIGI_NO_TRUMPET("fukashigi_no_trumpet", "music.fukashigi_no_trumpet", "music_disc_fukashigi_no_trumpet", "Yuki Kajiura - Fukashigi no Trumpet", 261.0F, 1, 64.0F, "veridium"),
    CSGO_BHOP_SONG("csgo_bhop_song", "music.csgo_bhop_song", "music_disc_csgo_bhop_song", "Various Artists - The CSGO Bhop Song", 230.0F, 2, 64.0F, "veridium"),
    ITS_ALL_OVER_BUT_THE_CRYING("its_all_over_but_the_crying", "music.its_all_over_but_the_crying", "music_disc_its_all_over_but_the_crying", "The Ink Spots - It's All Over But the Crying", 169.0F, 3, 64.0F, "veridium"),
    WHISKEY_COLA_AND_TEQUILA("whiskey_cola_and_tequila", "music.whiskey_cola_and_tequila", "music_disc_whiskey_cola_and_tequila", "Maco Mamuko - Whiskey, Cola & Tequila", 187.0F, 4, 64.0F, "veridium"),
    AVERAGE_SUMMER_SONG("average_summer_song", "music.average_summer_song", "music_disc_average_summer_song", "Sickmode, Adjuzt & The Straikerz - Average Summer Song", 172.0F, 5, 64.0F, "veridium"),
    BRASS_BELLS("brass_bells", "music.brass_bells", "music_disc_brass_bells", "Mira Hollen - Brass Bells", 118.44F, 13, 64.0F, "brassmas"),
    BRASS_PARADE("brass_parade", "music.brass_parade", "music_disc_brass_parade", "Mira Hollen - Brass Parade", 308.84F, 14, 64.0F, "brassmas");

    private final String songId;
    private final String soundRegistryName;
    private final String itemId;
    private final String title;
    private final float duration;
    /**
     * This value is read through getExtraInt, and the table uses values from 1 to 15.
     */
    private final int comparatorOutput;
    private final float soundRange;
    /**
     * The tag is stored as written, and the string none marks a disc with no group, which getTag
     * and hasTag hide from callers.
     */
    private final String tag;

    MusicDisc(String songId, String soundRegistryName, String itemId, String title, float duration, int comparatorOutput, float soundRange, String tag) {
        this.songId = songId;
        this.soundRegistryName = soundRegistryName;
        this.itemId = itemId;
        this.title = title;
        this.duration = duration;
        this.comparatorOutput = comparatorOutput;
        this.soundRange = soundRange;
        this.tag = tag;
    }

    public String getSongId() { return songId; }
    public String getSoundRegistryName() { return soundRegistryName; }
    /**
     * Returns the song id, not the sound registry name, so CHRIS gives chris rather than
     * music.chris.
     */
    public String getSoundFilePath() { return songId; }
    public String getItemId() { return itemId; }
    public String getTitle() { return title; }
    public float getDuration() { return duration; }
    public int getExtraInt() { return comparatorOutput; }
    public float getSoundRange() { return soundRange; }
    /**
     * Maps none, in any letter case, to an empty string so callers never see the marker; any other
     * tag is returned as stored.
     */
    public String getTag() { return tag.equalsIgnoreCase("none") ? "" : tag; }
    /**
     * Returns false for none or an empty tag; in the current table only TRUCE returns false.
     */
    public boolean hasTag() { return !tag.equalsIgnoreCase("none") && !tag.isEmpty(); }

    /**
     * Get the ResourceKey for this music disc's JukeboxSong
     */
    public ResourceKey<JukeboxSong> getJukeboxSongKey() {
        // Builds a new key on each call from the song id, and it names the same jukebox song as
        // the key ModSounds caches for this constant.
        return ResourceKey.create(Registries.JUKEBOX_SONG, Brassworkscore.asResource(songId));
    }

    /**
     * Keeps brassmas discs, compared ignoring case, in declaration order (BRASS_BELLS, then
     * BRASS_PARADE). Stream.toList returns an unmodifiable list, so callers cannot add to it.
     */
    public static List<MusicDisc> getChristmasDiscs() {
        return Arrays.stream(values())
                .filter(disc -> "brassmas".equalsIgnoreCase(disc.getTag()))
                .toList();
    }

    /**
     * Uses the same filter with veridium, so WARNI_WARNI comes first because it is declared first.
     */
    public static List<MusicDisc> getVeridiumDiscs() {
        return Arrays.stream(values())
                .filter(disc -> "veridium".equalsIgnoreCase(disc.getTag()))
                .toList();
    }

    /**
     * Uses the same filter with slime; TRUCE is left out because getTag turns its none into an
     * empty string.
     */
    public static List<MusicDisc> getSlimeDiscs() {
        return Arrays.stream(values())
                .filter(disc -> "slime".equalsIgnoreCase(disc.getTag()))
                .toList();
    }
}

/*
 * Enum table of the mod's music discs. Each disc holds eight positional values: ids used to build
 * sound and jukebox-song locations, a display title, a length, a comparator value, a hearing range
 * and a group tag. ModSounds reads the ids and the range to register sound events. The two static
 * list methods group discs by tag, and "none" marks a disc that belongs to no group.
 */
package net.elnerex.brassworkscore.sound;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.JukeboxSong;

public enum MusicDisc {
    /**
     * Declaration order is the order values() returns, so it fixes the order of the lists built by
     * getVeridiumDiscs and getSlimeDiscs; WARNI_WARNI comes first in the veridium list.
     */
    WARNI_WARNI(
            "warni_warni",
            "music.warni_warni",
            "music_disc_warni_warni",
            "Omar Souleyman - Warni Warni",
            429.456f,
            11,
            64.0f,
            "veridium"
    ),

    CHRIS(
            "chris",
            "music.chris",
            "music_disc_chris",
            "C418 - Chris",
            87.0f,
            1,
            64.0f,
            "slime"
    ),

    DOOR(
            "door",
            "music.door",
            "music_disc_door",
            "C418 - Door",
            111.0f,
            2,
            64.0f,
            "slime"
    ),

    DROOPY_LIKES(
            "droopy_likes",
            "music.droopy_likes",
            "music_disc_droopy_likes",
            "C418 - Droopy Likes",
            209.0f,
            3,
            64.0f,
            "slime"
    ),

    KI(
            "ki",
            "music.ki",
            "music_disc_ki",
            "C418 - Ki",
            92.0f,
            4,
            64.0f,
            "slime"
    ),

    INTRO(
            "intro",
            "music.intro",
            "music_disc_intro",
            "C418 - Intro",
            276.0f,
            5,
            64.0f,
            "slime"
    ),

    SPOOKY_AMETHYST(
            "spooky_amethyst",
            "music.spooky_amethyst",
            "music_disc_spooky_amethyst",
            "Jukio Kallio - Infinite Spooky Amethyst",
            292.0f,
            6,
            64.0f,
            "slime"
    ),

    SPOOKY_AMETHYST_TRUMPET(
            "spooky_amethyst_trumpet",
            "music.spooky_amethyst_trumpet",
            "music_disc_spooky_amethyst_trumpet",
            "Jukio Kallio - Infinite Spooky Amethyst (Trumpet Version)",
            292.0f,
            7,
            64.0f,
            "slime"
    ),

    ELEVEN(
            "eleven",
            "music.eleven",
            "music_disc_eleven",
            "C418 - Eleven",
            71.0f,
            8,
            64.0f,
            "slime"
    ),

    TASWELL(
            "taswell",
            "music.taswell",
            "music_disc_taswell",
            "C418 - Taswell",
            364.0f,
            9,
            64.0f,
            "slime"
    ),

    /**
     * TRUCE is the only constant tagged "none", so hasTag is false for it and it appears in
     * neither group list.
     */
    TRUCE(
            "truce",
            "music.truce",
            "music_disc_truce",
            "Jasmine Leila - Truce",
            249.0f,
            10,
            64.0f,
            "none"
    ),

    THAT_S_AMORE(
            "that_s_amore",
            "music.that_s_amore",
            "music_disc_that_s_amore",
            "Dean Martin - That's Amore",
            187.0f,
            14,
            64.0f,
            "veridium"
    ),

    DIXIE_BISCUIT(
            "dixie_biscuit",
            "music.dixie_biscuit",
            "music_disc_dixie_biscuit",
            "Tape Five - Dixie Biscuit (Radio Mix)",
            199.0f,
            15,
            64.0f,
            "veridium"
    ),

    /**
     * Comparator values are not unique: this one repeats CHRIS's 1, and the veridium discs after
     * it repeat 2 to 5.
     */
    FUKASHIGI_NO_TRUMPET(
            "fukashigi_no_trumpet",
            "music.fukashigi_no_trumpet",
            "music_disc_fukashigi_no_trumpet",
            "Yuki Kajiura - Fukashigi no Trumpet",
            261.0f,
            1,
            64.0f,
            "veridium"
    ),

    CSGO_BHOP_SONG(
            "csgo_bhop_song",
            "music.csgo_bhop_song",
            "music_disc_csgo_bhop_song",
            "Various Artists - The CSGO Bhop Song",
            230.0f,
            2,
            64.0f,
            "veridium"
    ),

    ITS_ALL_OVER_BUT_THE_CRYING(
            "its_all_over_but_the_crying",
            "music.its_all_over_but_the_crying",
            "music_disc_its_all_over_but_the_crying",
            "The Ink Spots - It's All Over But the Crying",
            169.0f,
            3,
            64.0f,
            "veridium"
    ),

    WHISKEY_COLA_AND_TEQUILA(
            "whiskey_cola_and_tequila",
            "music.whiskey_cola_and_tequila",
            "music_disc_whiskey_cola_and_tequila",
            "Maco Mamuko - Whiskey, Cola & Tequila",
            187.0f,
            4,
            64.0f,
            "veridium"
    ),

    AVERAGE_SUMMER_SONG(
            "average_summer_song",
            "music.average_summer_song",
            "music_disc_average_summer_song",
            "Sickmode, Adjuzt & The Straikerz - Average Summer Song",
            172.0f,
            5,
            64.0f,
            "veridium"
    );

    /**
     * Path under the brassworkscore namespace for both the sound event location and the
     * JukeboxSong key.
     */
    private final String songId;
    /**
     * Name the sound event is registered under; every constant uses "music." followed by its
     * songId.
     */
    private final String soundRegistryName;
    /**
     * Every constant uses "music_disc_" followed by its songId.
     */
    private final String itemId;
    private final String title;
    private final float duration;
    /**
     * The values shown run from 1 to 15, inside the 0 to 15 range a comparator signal can carry.
     */
    private final int comparatorOutput;
    /**
     * ModSounds passes this to SoundEvent.createFixedRangeEvent; every constant uses 64.0.
     */
    private final float soundRange;
    /**
     * Compared case-insensitively; "none" means no group.
     */
    private final String tag;

    /**
     * Arguments are positional and several share a type. Swapping songId and soundRegistryName, or
     * duration and soundRange, still compiles but registers the wrong names or ranges.
     */
    MusicDisc(final String songId, final String soundRegistryName, final String itemId, final String title, final float duration, final int comparatorOutput, final float soundRange, final String tag) {
        this.songId = songId;
        this.soundRegistryName = soundRegistryName;
        this.itemId = itemId;
        this.title = title;
        this.duration = duration;
        this.comparatorOutput = comparatorOutput;
        this.soundRange = soundRange;
        this.tag = tag;
    }

    public String getSongId() {
        return this.songId;
    }

    public String getSoundRegistryName() {
        return this.soundRegistryName;
    }

    public String getSoundFilePath() {
        return this.songId; // sound file path matches song ID
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getTitle() {
        return this.title;
    }

    public float getDuration() {
        return this.duration;
    }

    /**
     * Returns comparatorOutput under a different name.
     */
    public int getExtraInt() {
        return this.comparatorOutput;
    }

    public float getSoundRange() {
        return this.soundRange;
    }

    /**
     * "none" in any case comes back as "", so callers see the same value for a "none" tag and for
     * an empty one. Other tags are returned unchanged.
     */
    public String getTag() {
        return this.tag.equalsIgnoreCase("none") ? "" : this.tag;
    }

    /**
     * False for "none" in any case and for an empty tag; for example it is false for TRUCE and
     * true for CHRIS.
     */
    public boolean hasTag() {
        return !this.tag.equalsIgnoreCase("none") && !this.tag.isEmpty();
    }

    /**
     * Builds a new key on each call. It matches the key ModSounds caches for this disc, since both
     * use brassworkscore:<songId>.
     */
    public ResourceKey<JukeboxSong> getJukeboxSongKey() {
        return ResourceKey.create(
                Registries.JUKEBOX_SONG,
                ResourceLocation.fromNamespaceAndPath("brassworkscore", this.songId)
        );
    }

    /**
     * Filters values() by tag in declaration order and returns an unmodifiable list, which holds 8
     * discs with the constants shown.
     */
    public static List<MusicDisc> getVeridiumDiscs() {
        return Arrays.stream(MusicDisc.values())
                .filter(disc -> "veridium".equalsIgnoreCase(disc.getTag()))
                .toList();
    }

    /**
     * Same filter for "slime"; 9 constants match, from CHRIS to TASWELL.
     */
    public static List<MusicDisc> getSlimeDiscs() {
        return Arrays.stream(MusicDisc.values())
                .filter(disc -> "slime".equalsIgnoreCase(disc.getTag()))
                .toList();
    }
}

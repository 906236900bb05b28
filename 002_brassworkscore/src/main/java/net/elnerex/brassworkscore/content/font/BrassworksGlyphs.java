/*
 * Defines named glyphs that can be written into text as single characters, each backed by a GUI
 * texture with a height and an ascent. Each constant's character comes from its position in the
 * enum. A name map built once at class load lets callers look glyphs up by lowercase name. Each
 * constant can also carry alternative characters, and getAllCharactersList returns them together
 * with the primary characters, for example to list every character the glyphs use.
 */
package net.elnerex.brassworkscore.content.font;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public enum BrassworksGlyphs {

    /**
     * The string arguments here become altChars. They are extra characters for the same glyph, not
     * the glyph's own character, which is always computed from the ordinal.
     */
    BROADCAST_TAG(BrassworksGuiTextures.BROADCAST_TAG, "\ue93e"),
    SNIFFER_TAG(BrassworksGuiTextures.SNIFFER_TAG, "\ue02c"),
    DONATOR_TAG(BrassworksGuiTextures.DONATOR_TAG, "\ue02b", "\uD83D\uDEC8", "\uF8AC"),
    DISCORD_TAG(BrassworksGuiTextures.DISCORD_TAG, "\ue02d"),
    BUILDER_TAG(BrassworksGuiTextures.BUILDER_TAG, "\ue2c4"),
    WORKER_TAG(BrassworksGuiTextures.WORKER_TAG, "\ue035"),
    OWNER_TAG(BrassworksGuiTextures.OWNER_TAG, "\ue931"),
    ADMIN_TAG(BrassworksGuiTextures.ADMIN_TAG, "\ue029"),
    TEAM_TAG(BrassworksGuiTextures.TEAM_TAG, "\uefa2"),
    MOD_TAG(BrassworksGuiTextures.MOD_TAG, "\ue02a"),
    PIXEL_SPACE(BrassworksGuiTextures.EMPTY_PIXEL, "\ue958"),

    BRASSWORKS_LOGO(BrassworksGuiTextures.BRASSWORKS_LOGO),
    PING_GLYPH_4(BrassworksGuiTextures.PING_GLYPH_4),
    PING_GLYPH_3(BrassworksGuiTextures.PING_GLYPH_3),
    PING_GLYPH_2(BrassworksGuiTextures.PING_GLYPH_2),
    PING_GLYPH_1(BrassworksGuiTextures.PING_GLYPH_1),
    PLAYER_COUNT_GLYPH(BrassworksGuiTextures.PLAYER_COUNT_GLYPH),
    FPS_COUNTER_GLYPH(BrassworksGuiTextures.FPS_COUNTER_GLYPH),


    SPUR_GLYPH(BrassworksGuiTextures.SPUR_GLYPH),
    ANTICHEAT_GLYPH(BrassworksGuiTextures.ANTICHEAT_GLYPH),
    CROSS_GLYPH(BrassworksGuiTextures.CROSS_GLYPH),

    DIRECT_JOIN_GLYPH(BrassworksGuiTextures.DIRECT_JOIN_GLYPH),
    SINGLE_PLAYER_GLYPH(BrassworksGuiTextures.SINGLE_PLAYER_GLYPH),
    MULTI_PLAYER_GLYPH(BrassworksGuiTextures.MULTI_PLAYER_GLYPH),
    OPTIONS_GLYPH(BrassworksGuiTextures.OPTIONS_GLYPH),
    QUIT_GAME_GLYPH(BrassworksGuiTextures.QUIT_GAME_GLYPH),


    /**
     * A bare int picks the ascent-override constructor, so these buttons get ascent 8 while their
     * height still comes from the texture.
     */
    MOJANG_BUTTON_HOVERED(BrassworksGuiTextures.MOJANG_BUTTON_HOVERED, 8),
    MOJANG_BUTTON(BrassworksGuiTextures.MOJANG_BUTTON, 8),
    BRASSWORKS_BUTTON(BrassworksGuiTextures.BRASSWORKS_BUTTON, 8),
    BRASSWORKS_BUTTON_HOVERED(BrassworksGuiTextures.BRASSWORKS_BUTTON_HOVERED, 8),
    NEOFORGED_BUTTON(BrassworksGuiTextures.NEOFORGED_BUTTON, 8),
    NEOFORGED_BUTTON_HOVERED(BrassworksGuiTextures.NEOFORGED_BUTTON_HOVERED, 8),

    STATS_BUTTON_GLYPH(BrassworksGuiTextures.STATS_BUTTON_GLYPH),
    ADVANCEMENTS_BUTTON_GLYPH(BrassworksGuiTextures.ADVANCEMENTS_BUTTON_GLYPH),
    MOD_MENU_BUTTON_GLYPH(BrassworksGuiTextures.MOD_MENU_BUTTON_GLYPH),
    BRASSWORKS_CONFIG_BUTTON_GLYPH(BrassworksGuiTextures.BRASSWORKS_CONFIG_BUTTON_GLYPH),
    RETURN_TO_GAME_BUTTON_GLYPH(BrassworksGuiTextures.RETURN_TO_GAME_BUTTON_GLYPH),
    SAVE_AND_QUIT_BUTTON_GLYPH(BrassworksGuiTextures.SAVE_AND_QUIT_BUTTON_GLYPH),
    MECHANICAL_ARM_BUTTON_GLYPH(BrassworksGuiTextures.MECHANICAL_ARM_BUTTON_GLYPH),

    STAR_GLYPH(BrassworksGuiTextures.STAR_GLYPH),
    WINS_GLYPH(BrassworksGuiTextures.WINS_GLYPH),
    RESET_GLYPH(BrassworksGuiTextures.RESET_GLYPH),
    DIFFICULTY_GLYPH(BrassworksGuiTextures.DIFFICULTY_GLYPH);


    public String getAsString() {
        return character;
    }

    public Component getAsComponent() {
        // The explicit white style keeps the glyph from taking on the color of the text it is
        // placed in.
        return Component.literal(character).withStyle(ChatFormatting.WHITE);
    }

    /**
     * Added to each ordinal to give that constant's character. For example, BROADCAST_TAG (ordinal
     * 0) gets U+F111 and SNIFFER_TAG (ordinal 1) gets U+F112. Inserting or reordering constants
     * therefore shifts the character of every constant after them. This constant can be read
     * inside the enum constructors because it is a compile-time constant.
     */
    private static final char STARTING_CHAR = 0xF111;
    /**
     * Filled by the static block, which runs only after all constants exist. Constructors must not
     * touch this map, because it is still null while they run.
     */
    private static final Map<String, BrassworksGlyphs> NAME_LOOKUP = new HashMap<>();

    public final ResourceLocation location;
    /**
     * Taken from the texture, unless the four-argument texture constructor or the path constructor
     * is given a height directly.
     */
    public final int height;
    /**
     * Defaults to the height through calculateSmartAscent, unless a constructor is given an
     * explicit ascent.
     */
    public final int ascent;
    public final String character;
    public final String[] altChars;
    /**
     * Stays null for glyphs built from a path string, because the path constructor has no texture
     * object.
     */
    public final BrassworksGuiTextures sourceTexture;

    static {
        for (BrassworksGlyphs glyph : values()) {
            NAME_LOOKUP.put(glyph.name().toLowerCase(Locale.ROOT), glyph);
        }
    }

    /**
     * Path-based variant whose ascent defaults to the height.
     */
    BrassworksGlyphs(String path, int height, String... altChars) {
        this(path, height, calculateSmartAscent(height), altChars);
    }

    BrassworksGlyphs(String path, int height, int ascent, String... altChars) {
        // A path containing a colon is parsed as a full namespaced id; any other path is placed in
        // the brassworkscore namespace.
        if (path.contains(":")) {
            this.location = ResourceLocation.parse(path);
        } else {
            this.location = ResourceLocation.fromNamespaceAndPath("brassworkscore", path);
        }
        this.height = height;
        this.ascent = ascent;
        this.character = assignChar(this.ordinal());
        this.sourceTexture = null;
        // Never null, so getAllCharactersList can loop over it without a check.
        this.altChars = altChars != null ? altChars : new String[0];
    }

    BrassworksGlyphs(BrassworksGuiTextures texture, String... altChars) {
        // Passes the ascent first, then the height, matching the four-argument constructor's
        // parameter order.
        this(texture, calculateSmartAscent(texture.getHeight()), texture.getHeight(), altChars);
    }

    BrassworksGlyphs(BrassworksGuiTextures texture, int ascentOverride, String... altChars) {
        this(texture, ascentOverride, texture.getHeight(), altChars);
    }

    BrassworksGlyphs(BrassworksGuiTextures texture, int ascentOverride, int height, String... altChars) {
        this.location = texture.getLocation();
        this.height = height;
        this.ascent = ascentOverride;
        this.character = assignChar(this.ordinal());
        this.sourceTexture = texture;
        this.altChars = altChars != null ? altChars : new String[0];
    }

    private static int calculateSmartAscent(int height) {
        // Makes the ascent equal the height and floors it at zero. For example, height 9 gives
        // ascent 9, and height -2 gives ascent 0.
        return Math.max(0, height);
    }

    private static String assignChar(int ordinal) {
        // The cast keeps only the low 16 bits of the sum.
        return String.valueOf((char) (STARTING_CHAR + ordinal));
    }

    public static String get(BrassworksGlyphs glyph) {
        return glyph.character;
    }

    public static String get(String lowercaseName) {
        // The lookup ignores case, because the input is lowercased before the map is searched. An
        // unknown name returns an empty string instead of null, and a null name throws.
        BrassworksGlyphs glyph = NAME_LOOKUP.get(lowercaseName.toLowerCase(Locale.ROOT));
        return glyph != null ? glyph.character : "";
    }

    /**
     * Builds a new list on every call. Each glyph's primary character comes first, then its
     * alternatives, in enum order. The same alternative listed by two glyphs appears twice.
     */
    public static List<String> getAllCharactersList() {
        List<String> allCharacters = new ArrayList<>();
        for (BrassworksGlyphs g : values()) {
            allCharacters.add(g.character);
            for (String alt : g.altChars) {
                allCharacters.add(alt);
            }
        }
        return allCharacters;
    }
}

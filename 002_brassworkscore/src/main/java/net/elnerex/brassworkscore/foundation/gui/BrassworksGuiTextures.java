/*
 * Each constant names one rectangle of a sprite sheet: the sheet file, the pixel at its top-left
 * corner, its size, and the full size of the sheet. The sheet size lets drawing turn pixel offsets
 * into texture coordinates. The shorter constructor fills in 256 for both sheet sides; the longer
 * one is used only by the market_listings rows. Constants implement ScreenElement, so one can be
 * passed wherever an icon or element is drawn, as BrassIconButton does. Neighbouring regions
 * usually sit edge to edge, so most coordinates follow from the sizes.
 */
package net.elnerex.brassworkscore.foundation.gui;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.Brassworkscore;

/**
 * Regions of the mod's GUI sprite sheets under textures/gui/. Sheets are 256x256 unless a constant
 * names another size. The constant names are sent over the network and suggested by /notify, so
 * renaming one breaks notifications that use it.
 */
public enum BrassworksGuiTextures implements ScreenElement {

    // Shared widgets
    CROSS_GLYPH("widgets", 0, 0, 5, 5),
    /**
     * A single pixel on the widgets sheet, next to the cross glyph that ends at x 5.
     */
    EMPTY_PIXEL("widgets", 8, 0, 1, 1),
    /**
     * The idle, up and down scroll icons share the row at y 16, each starting one width (16) after
     * the last.
     */
    AUTO_SCROLL_IDLE("widgets", 0, 16, 16, 16),
    AUTO_SCROLL_UP("widgets", 16, 16, 16, 16),
    AUTO_SCROLL_DOWN("widgets", 32, 16, 16, 16),
    BOX_ARROW_EXTENSION("widgets", 48, 16, 9, 5),
    BOX_ARROW_EXTENSION_OUTLINE("widgets", 64, 16, 9, 5),
    SCROLL_TO_LEADERBOARD_RANK_BUTTON("widgets", 0, 32, 16, 16),
    INFO_LEADERBOARD_BUTTON("widgets", 16, 32, 16, 16),
    QUEUE_LEAVE_BUTTON("widgets", 32, 32, 16, 16),
    PRESENT_SHAKE_ICON("widgets", 48, 32, 16, 16),
    PRESENT_OPEN_ICON("widgets", 64, 32, 16, 16),
    /**
     * The crash button's three states step right by its width of 21, at x 0, 21 and 42.
     */
    CRASH_BUTTON("widgets", 0, 48, 21, 18),
    CRASH_BUTTON_DOWN("widgets", 21, 48, 21, 18),
    CRASH_BUTTON_HOVERED("widgets", 42, 48, 21, 18),
    /**
     * Four states of a 62-wide button sit at x 0, 62, 124 and 186. The last ends at 248, inside
     * the 256 sheet.
     */
    SITE_BUTTON("widgets", 0, 66, 62, 18),
    SITE_BUTTON_DOWN("widgets", 62, 66, 62, 18),
    SITE_BUTTON_HOVER("widgets", 124, 66, 62, 18),
    SITE_BUTTON_DISABLED("widgets", 186, 66, 62, 18),
    /**
     * The same four-state layout one row lower, where 66 plus the height of 18 gives y 84.
     */
    OPEN_ALL_BUTTON("widgets", 0, 84, 62, 18),
    OPEN_ALL_BUTTON_DOWN("widgets", 62, 84, 62, 18),
    OPEN_ALL_BUTTON_HOVER("widgets", 124, 84, 62, 18),
    OPEN_ALL_BUTTON_DISABLED("widgets", 186, 84, 62, 18),

    // Logo
    BRASSWORKS_LOGO("logo", 0, 0, 128, 32),
    /**
     * Logo variants are stacked in 32-pixel steps, equal to their own height.
     */
    BRASSWORKS_LOGO_OUTLINE("logo", 0, 32, 128, 32),
    BRASSWORKS_LOGO_BADGE("logo", 0, 64, 128, 32),

    // Title screen
    SNIFFER_GLYPH("titlescreen", 0, 0, 46, 30),
    /**
     * Sniffer variants advance by their width of 46, and the mustache starts at 138, where the
     * third variant ends.
     */
    SNIFFER_GLYPH_SLEEPING("titlescreen", 46, 0, 46, 30),
    SNIFFER_GLYPH_OUTLINED("titlescreen", 92, 0, 46, 30),
    SNIFFER_MUSTACHE("titlescreen", 138, 0, 10, 4),
    /**
     * Link buttons come in groups of three (normal, down, hovered) of 16 pixels each along y 32.
     * The last group ends at x 192.
     */
    KOFI_BUTTON("titlescreen", 0, 32, 16, 16),
    KOFI_BUTTON_DOWN("titlescreen", 16, 32, 16, 16),
    KOFI_BUTTON_HOVERED("titlescreen", 32, 32, 16, 16),
    DISCORD_BUTTON("titlescreen", 48, 32, 16, 16),
    DISCORD_BUTTON_DOWN("titlescreen", 64, 32, 16, 16),
    DISCORD_BUTTON_HOVERED("titlescreen", 80, 32, 16, 16),
    MODRINTH_BUTTON("titlescreen", 96, 32, 16, 16),
    MODRINTH_BUTTON_DOWN("titlescreen", 112, 32, 16, 16),
    MODRINTH_BUTTON_HOVERED("titlescreen", 128, 32, 16, 16),
    GITHUB_BUTTON("titlescreen", 144, 32, 16, 16),
    GITHUB_BUTTON_DOWN("titlescreen", 160, 32, 16, 16),
    GITHUB_BUTTON_HOVERED("titlescreen", 176, 32, 16, 16),
    /**
     * Smaller 11-pixel buttons come in normal and hovered pairs along y 48.
     */
    MOJANG_BUTTON("titlescreen", 0, 48, 11, 11),
    MOJANG_BUTTON_HOVERED("titlescreen", 11, 48, 11, 11),
    BRASSWORKS_BUTTON("titlescreen", 22, 48, 11, 11),
    BRASSWORKS_BUTTON_HOVERED("titlescreen", 33, 48, 11, 11),
    NEOFORGED_BUTTON("titlescreen", 44, 48, 11, 11),
    NEOFORGED_BUTTON_HOVERED("titlescreen", 55, 48, 11, 11),

    // Font glyphs: chat tags and 8x8 icons
    BROADCAST_TAG("glyphs", 0, 0, 32, 9),
    /**
     * Chat tags are stacked in 9-pixel steps equal to their height, so MOD_TAG ends at y 90.
     */
    SNIFFER_TAG("glyphs", 0, 9, 32, 9),
    DONATOR_TAG("glyphs", 0, 18, 32, 9),
    DISCORD_TAG("glyphs", 0, 27, 32, 9),
    BUILDER_TAG("glyphs", 0, 36, 32, 9),
    WORKER_TAG("glyphs", 0, 45, 32, 9),
    OWNER_TAG("glyphs", 0, 54, 32, 9),
    ADMIN_TAG("glyphs", 0, 63, 32, 9),
    TEAM_TAG("glyphs", 0, 72, 32, 9),
    MOD_TAG("glyphs", 0, 81, 32, 9),
    /**
     * The 8x8 icons run along y 96 in 8-pixel steps, and the last one ends at x 192.
     */
    PING_GLYPH_1("glyphs", 0, 96, 8, 8),
    PING_GLYPH_2("glyphs", 8, 96, 8, 8),
    PING_GLYPH_3("glyphs", 16, 96, 8, 8),
    PING_GLYPH_4("glyphs", 24, 96, 8, 8),
    PLAYER_COUNT_GLYPH("glyphs", 32, 96, 8, 8),
    FPS_COUNTER_GLYPH("glyphs", 40, 96, 8, 8),
    SPUR_GLYPH("glyphs", 48, 96, 8, 8),
    ANTICHEAT_GLYPH("glyphs", 56, 96, 8, 8),
    DIRECT_JOIN_GLYPH("glyphs", 64, 96, 8, 8),
    SINGLE_PLAYER_GLYPH("glyphs", 72, 96, 8, 8),
    MULTI_PLAYER_GLYPH("glyphs", 80, 96, 8, 8),
    OPTIONS_GLYPH("glyphs", 88, 96, 8, 8),
    QUIT_GAME_GLYPH("glyphs", 96, 96, 8, 8),
    STATS_BUTTON_GLYPH("glyphs", 104, 96, 8, 8),
    ADVANCEMENTS_BUTTON_GLYPH("glyphs", 112, 96, 8, 8),
    MOD_MENU_BUTTON_GLYPH("glyphs", 120, 96, 8, 8),
    BRASSWORKS_CONFIG_BUTTON_GLYPH("glyphs", 128, 96, 8, 8),
    RETURN_TO_GAME_BUTTON_GLYPH("glyphs", 136, 96, 8, 8),
    SAVE_AND_QUIT_BUTTON_GLYPH("glyphs", 144, 96, 8, 8),
    MECHANICAL_ARM_BUTTON_GLYPH("glyphs", 152, 96, 8, 8),
    STAR_GLYPH("glyphs", 160, 96, 8, 8),
    WINS_GLYPH("glyphs", 168, 96, 8, 8),
    RESET_GLYPH("glyphs", 176, 96, 8, 8),
    DIFFICULTY_GLYPH("glyphs", 184, 96, 8, 8),

    // Marketplace buttons and digits
    MARKET_INFO_BUTTON("market", 0, 0, 15, 16),
    /**
     * The 15x16 market buttons run along y 0 in 15-pixel steps.
     */
    MARKET_BUTON_HOVERED_OVERLAY("market", 15, 0, 15, 16),
    MARKET_FAVORITE_BUTTON("market", 30, 0, 15, 16),
    MARKET_FAVORITE_BUTTON_ENABLED("market", 45, 0, 15, 16),
    MARKET_STOCK_BUTTON("market", 60, 0, 15, 16),
    MARKET_STOCK_BUTTON_ENABLED("market", 75, 0, 15, 16),
    MARKET_SORT_ALPHA_BUTTON("market", 90, 0, 15, 16),
    MARKET_SORT_PRICE_LOW_TO_HIGH_BUTTON("market", 105, 0, 15, 16),
    MARKET_SORT_PRICE_HIGH_TO_LOW_BUTTON("market", 120, 0, 15, 16),
    MARKET_SORT_STOCK_HIGH_TO_LOW_BUTTON("market", 135, 0, 15, 16),
    /**
     * Small 7x8 buttons run along y 16, each normal state followed by its hovered one.
     */
    MARKET_SMALL_TP_BUTTON("market", 0, 16, 7, 8),
    MARKET_SMALL_TP_BUTTON_HOVERED("market", 7, 16, 7, 8),
    MARKET_SMALL_INFO_BUTTON("market", 14, 16, 7, 8),
    MARKET_SMALL_INFO_BUTTON_HOVERED("market", 21, 16, 7, 8),
    MARKET_SMALL_PIN_TO_MAP_BUTTON("market", 28, 16, 7, 8),
    MARKET_SMALL_PIN_TO_MAP_BUTTON_HOVERED("market", 35, 16, 7, 8),
    MARKET_SMALL_FAVORITE_BUTTON("market", 42, 16, 7, 8),
    MARKET_SMALL_FAVORITE_BUTTON_HOVERED("market", 49, 16, 7, 8),
    /**
     * Digit n starts at x 5n, so MARKET_NUMBER_7 sits at 35. The suffix letters continue at 50, 55
     * and 60, and the decimal point at 65 is only 2 wide.
     */
    MARKET_NUMBER_0("market", 0, 24, 5, 7),
    MARKET_NUMBER_1("market", 5, 24, 5, 7),
    MARKET_NUMBER_2("market", 10, 24, 5, 7),
    MARKET_NUMBER_3("market", 15, 24, 5, 7),
    MARKET_NUMBER_4("market", 20, 24, 5, 7),
    MARKET_NUMBER_5("market", 25, 24, 5, 7),
    MARKET_NUMBER_6("market", 30, 24, 5, 7),
    MARKET_NUMBER_7("market", 35, 24, 5, 7),
    MARKET_NUMBER_8("market", 40, 24, 5, 7),
    MARKET_NUMBER_9("market", 45, 24, 5, 7),
    MARKET_NUMBER_THOUSAND_K("market", 50, 24, 5, 7),
    MARKET_NUMBER_MILLION_M("market", 55, 24, 5, 7),
    MARKET_NUMBER_BILLION_B("market", 60, 24, 5, 7),
    MARKET_NUMBER_DECIMAL_POINT("market", 65, 24, 2, 7),
    MARKET_OUT_OF_STOCK_SYMBOL("market", 0, 32, 9, 9),

    // Marketplace listing rows (a taller sheet)
    MARKET_LISTING_HEADER("market_listings", 0, 0, 254, 22, 256, 532),
    /**
     * This sheet is 256 by 532, so its size is passed explicitly. After the 22-pixel header, the
     * row for n slots starts at y 22 + 28(n - 1); nine slots gives 22 + 224 = 246.
     */
    MARKET_LISTING_1_SLOTS("market_listings", 0, 22, 254, 28, 256, 532),
    MARKET_LISTING_2_SLOTS("market_listings", 0, 50, 254, 28, 256, 532),
    MARKET_LISTING_3_SLOTS("market_listings", 0, 78, 254, 28, 256, 532),
    MARKET_LISTING_4_SLOTS("market_listings", 0, 106, 254, 28, 256, 532),
    MARKET_LISTING_5_SLOTS("market_listings", 0, 134, 254, 28, 256, 532),
    MARKET_LISTING_6_SLOTS("market_listings", 0, 162, 254, 28, 256, 532),
    MARKET_LISTING_7_SLOTS("market_listings", 0, 190, 254, 28, 256, 532),
    MARKET_LISTING_8_SLOTS("market_listings", 0, 218, 254, 28, 256, 532),
    MARKET_LISTING_9_SLOTS("market_listings", 0, 246, 254, 28, 256, 532),
    /**
     * Out-of-stock rows follow at y 274 + 28(n - 1), so the nine-slot row sits at 498.
     */
    MARKET_LISTING_1_SLOTS_OUT_OF_STOCK("market_listings", 0, 274, 254, 28, 256, 532),
    MARKET_LISTING_2_SLOTS_OUT_OF_STOCK("market_listings", 0, 302, 254, 28, 256, 532),
    MARKET_LISTING_3_SLOTS_OUT_OF_STOCK("market_listings", 0, 330, 254, 28, 256, 532),
    MARKET_LISTING_4_SLOTS_OUT_OF_STOCK("market_listings", 0, 358, 254, 28, 256, 532),
    MARKET_LISTING_5_SLOTS_OUT_OF_STOCK("market_listings", 0, 386, 254, 28, 256, 532),
    MARKET_LISTING_6_SLOTS_OUT_OF_STOCK("market_listings", 0, 414, 254, 28, 256, 532),
    MARKET_LISTING_7_SLOTS_OUT_OF_STOCK("market_listings", 0, 442, 254, 28, 256, 532),
    MARKET_LISTING_8_SLOTS_OUT_OF_STOCK("market_listings", 0, 470, 254, 28, 256, 532),
    MARKET_LISTING_9_SLOTS_OUT_OF_STOCK("market_listings", 0, 498, 254, 28, 256, 532),
    /**
     * The footer starts at 498 + 28 = 526, and its height of 6 reaches the sheet's bottom edge at
     * 532.
     */
    MARKET_LISTING_FOOTER("market_listings", 0, 526, 254, 6, 256, 532),

    // Leaderboard
    LEADERBOARD_ENTRY_MIDDLE("leaderboard_widgets", 0, 0, 202, 22),
    /**
     * Entry backgrounds are stacked in 22-pixel steps equal to their height.
     */
    LEADERBOARD_ENTRY_MIDDLE_HOVERED("leaderboard_widgets", 0, 22, 202, 22),
    LEADERBOARD_ENTRY_BOTTOM("leaderboard_widgets", 0, 44, 202, 22),
    LEADERBOARD_ENTRY_BOTTOM_HOVERED("leaderboard_widgets", 0, 66, 202, 22),
    LEADERBOARD_ENTRY_PERSONAL("leaderboard_widgets", 0, 88, 202, 22),
    /**
     * Markers for the first three ranks are 11 wide and run along y 110.
     */
    LEADERBOARD_RANK_FIRST("leaderboard_widgets", 0, 110, 11, 9),
    LEADERBOARD_RANK_SECOND("leaderboard_widgets", 11, 110, 11, 9),
    LEADERBOARD_RANK_THIRD("leaderboard_widgets", 22, 110, 11, 9),
    /**
     * Rank digit n starts at x 5n along y 120, the same layout as the market digits.
     */
    LEADERBOARD_RANK_NUMBER_0("leaderboard_widgets", 0, 120, 5, 7),
    LEADERBOARD_RANK_NUMBER_1("leaderboard_widgets", 5, 120, 5, 7),
    LEADERBOARD_RANK_NUMBER_2("leaderboard_widgets", 10, 120, 5, 7),
    LEADERBOARD_RANK_NUMBER_3("leaderboard_widgets", 15, 120, 5, 7),
    LEADERBOARD_RANK_NUMBER_4("leaderboard_widgets", 20, 120, 5, 7),
    LEADERBOARD_RANK_NUMBER_5("leaderboard_widgets", 25, 120, 5, 7),
    LEADERBOARD_RANK_NUMBER_6("leaderboard_widgets", 30, 120, 5, 7),
    LEADERBOARD_RANK_NUMBER_7("leaderboard_widgets", 35, 120, 5, 7),
    LEADERBOARD_RANK_NUMBER_8("leaderboard_widgets", 40, 120, 5, 7),
    LEADERBOARD_RANK_NUMBER_9("leaderboard_widgets", 45, 120, 5, 7),

    // Christmas calendar day bars
    CHRISTMAS_SCROLLING_CALENDER_BAR_ARROW("christmas_widgets", 0, 0, 84, 22),
    /**
     * There are three 84-wide columns: arrow at x 0, dash at 84 and clock at 168. Each column
     * holds four 22-pixel states from the top: normal, down, hover and disabled.
     */
    CHRISTMAS_SCROLLING_CALENDER_BAR_ARROW_DOWN("christmas_widgets", 0, 22, 84, 22),
    CHRISTMAS_SCROLLING_CALENDER_BAR_ARROW_HOOVER("christmas_widgets", 0, 44, 84, 22),
    CHRISTMAS_SCROLLING_CALENDER_BAR_ARROW_DISABLED("christmas_widgets", 0, 66, 84, 22),
    CHRISTMAS_SCROLLING_CALENDER_BAR_DASH("christmas_widgets", 84, 0, 84, 22),
    CHRISTMAS_SCROLLING_CALENDER_BAR_DASH_DOWN("christmas_widgets", 84, 22, 84, 22),
    CHRISTMAS_SCROLLING_CALENDER_BAR_DASH_HOOVER("christmas_widgets", 84, 44, 84, 22),
    CHRISTMAS_SCROLLING_CALENDER_BAR_DASH_DISABLED("christmas_widgets", 84, 66, 84, 22),
    CHRISTMAS_SCROLLING_CALENDER_BAR_CLOCK("christmas_widgets", 168, 0, 84, 22),
    CHRISTMAS_SCROLLING_CALENDER_BAR_CLOCK_DOWN("christmas_widgets", 168, 22, 84, 22),
    CHRISTMAS_SCROLLING_CALENDER_BAR_CLOCK_HOOVER("christmas_widgets", 168, 44, 84, 22),
    CHRISTMAS_SCROLLING_CALENDER_BAR_CLOCK_DISABLED("christmas_widgets", 168, 66, 84, 22),

    // EMI side buttons
    LEADERBOARD_EMI_BUTTON("emi_buttons", 0, 0, 20, 20),
    /**
     * Each EMI button owns a 20-pixel column, with the normal state in the row at y 0 and the
     * hovered state in the row at y 20.
     */
    LEADERBOARD_EMI_HOVERED("emi_buttons", 0, 20, 20, 20),
    VOTE_EMI_BUTTON("emi_buttons", 20, 0, 20, 20),
    VOTE_EMI_HOVERED("emi_buttons", 20, 20, 20, 20),
    MISSION_EMI_BUTTON("emi_buttons", 40, 0, 20, 20),
    MISSION_EMI_HOVERED("emi_buttons", 40, 20, 20, 20),
    WORDLE_BUTTON("emi_buttons", 60, 0, 20, 20),
    WORDLE_BUTTON_HOVERED("emi_buttons", 60, 20, 20, 20),
    MARKET_EMI_BUTTON("emi_buttons", 80, 0, 20, 20),
    MARKET_EMI_HOVERED("emi_buttons", 80, 20, 20, 20);

    /**
     * Public so callers can bind or blit the sheet directly; getLocation returns the same value.
     */
    public final ResourceLocation location;
    /**
     * Top-left corner of the region, in sheet pixels.
     */
    private final int startX;
    private final int startY;
    private final int width;
    private final int height;
    /**
     * Full pixel size of the sheet, not of the region. blit divides by it to get texture
     * coordinates, so a wrong value samples the wrong area.
     */
    private final int textureWidth;
    private final int textureHeight;

    BrassworksGuiTextures(String sheet, int startX, int startY, int width, int height) {
        // Used by every region on a square 256 sheet.
        this(sheet, startX, startY, width, height, 256, 256);
    }

    BrassworksGuiTextures(String sheet, int startX, int startY, int width, int height, int textureWidth, int textureHeight) {
        // For example, "market" gives brassworkscore:textures/gui/market.png.
        this.location = Brassworkscore.asResource("textures/gui/" + sheet + ".png");
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Draws the region unscaled with its top-left corner at x, y.
     */
    @Override
    public void render(GuiGraphics graphics, int x, int y) {
        // The region size also serves as the drawn size, so one sheet pixel becomes one GUI pixel.
        // textureWidth and textureHeight let blit convert the pixel offsets into texture
        // coordinates.
        graphics.blit(location, x, y, startX, startY, width, height, textureWidth, textureHeight);
    }
}

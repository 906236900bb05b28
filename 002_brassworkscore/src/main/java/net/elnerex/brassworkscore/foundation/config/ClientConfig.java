/*
 * Defines the client-side NeoForge config spec in one static initializer. Every setting is created
 * on one shared builder, inside a push/pop section (chat, marketplace, general) that names the
 * TOML table it is written to. The returned value handles are kept in public static fields for the
 * rest of the mod to read. SPEC is built last, after every define, so it covers all of them.
 */
package net.elnerex.brassworkscore.foundation.config;

import net.neoforged.neoforge.common.ModConfigSpec;
import net.elnerex.brassworkscore.content.tooltip.TooltipTheme;

public class ClientConfig {
    /**
     * Shared by every define in the static block. Its push and pop calls set the section path for
     * the entries defined after them, so the order of statements there decides where each key is
     * written.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Preset widths for chat wrapping, with MEDIUM (400) as the default chosen below. The config
     * stores the constant name, and getWidth supplies the number.
     */
    public enum ChatWidth {
        SMALL(320),
        MEDIUM(400),
        LARGE(480),
        HUGE(540),
        GADDAMN(620);

        private final int width;
        ChatWidth(int width) { this.width = width; }
        public int getWidth() { return width; }
    }

    public static final ModConfigSpec.BooleanValue PRETTY_CHAT;
    public static final ModConfigSpec.EnumValue<ChatWidth> CHAT_WIDTH_CONFIG;
    public static final ModConfigSpec.DoubleValue CHAT_FADE_IN_SPEED;
    public static final ModConfigSpec.BooleanValue MENTION_ENABLED_SOUND;
    public static final ModConfigSpec.IntValue MENTION_SOUND_CHANCE;
    public static final ModConfigSpec.EnumValue<FunnySound> MENTION_FUNNY_SOUND;

    /**
     * Choices for mentionFunnySound. Because defineEnum stores the constant's name, renaming a
     * constant leaves existing config files holding a value that no longer matches any constant.
     */
    public enum FunnySound { PIPE, PUFFERFISH, CREEPER }
    public static final ModConfigSpec.BooleanValue SHOW_TP_BUTTON_IN_MARKETPLACE_UI;
    public static final ModConfigSpec.DoubleValue NOTIFICATION_DISPLAY_TIME;

    public static final ModConfigSpec.EnumValue<TooltipTheme> TOOLTIP_THEME;
    public static final ModConfigSpec.BooleanValue FANCY_NAMETAGS;
    public static final ModConfigSpec.BooleanValue FANCY_ACTIONBAR;
    public static final ModConfigSpec.BooleanValue FANCY_ITEM_DISPLAY;
    public static final ModConfigSpec.BooleanValue FANCY_TAB;

    public static final ModConfigSpec SPEC;

    static {
        // Every key defined before the matching pop lands under the chat table, for example
        // chat.chatWidth.
        BUILDER.push("chat");

        PRETTY_CHAT = BUILDER
                .comment("Enables the pretty chat style with rounded backgrounds and nicer formatting")
                .define("chatOverhaul", true);

        CHAT_WIDTH_CONFIG = BUILDER
                .comment("The max width of the chat area used for wrapping.")
                .defineEnum("chatWidth", ChatWidth.MEDIUM);

        // Bounded to 0 to 25 with a default of 7. NeoForge's range check corrects a value outside
        // those bounds when the file is loaded.
        CHAT_FADE_IN_SPEED = BUILDER
                .comment("The fade in speed of new chat messages, Lower is Faster")
                .defineInRange("chatFadeInSpeed", 7.0D, 0.0D, 25D);

        MENTION_ENABLED_SOUND = BUILDER
                .comment("When set to true, you will hear a ping sound when somone mentions you in chat.")
                .define("mentionSoundIsEnabled", true);

        // Whole-number percentage, held to 0 to 100 by the range and defaulting to 5.
        MENTION_SOUND_CHANCE = BUILDER
                .comment("Percentage chance (0-100) to play the funny sound instead of the normal chime.")
                .defineInRange("mentionSoundChance", 5, 0, 100);

        MENTION_FUNNY_SOUND = BUILDER
                .comment("Which funny sound to play when the percentage chance hits.")
                .defineEnum("mentionFunnySound", FunnySound.PIPE);

        // Popping before the next push keeps marketplace as a sibling of chat rather than a table
        // nested inside it.
        BUILDER.pop();

        BUILDER.push("marketplace");
        SHOW_TP_BUTTON_IN_MARKETPLACE_UI = BUILDER
                .comment("Whether to show the tp button in the marketplace ui, meant for admins and mods.")
                .define("showTpButtonInMarketplaceUi", false);

        BUILDER.pop();


        // Holds the notification, tooltip and fancy-background settings.
        BUILDER.push("general");

        // Seconds, limited to 3 to 60 with a default of 10.
        NOTIFICATION_DISPLAY_TIME = BUILDER
                .comment("How long a notification stays on screen (in seconds) before disappearing")
                .defineInRange("notificationDisplayTime", 10.0, 3.0, 60.0);

        TOOLTIP_THEME = BUILDER
                .comment("The visual theme for item tooltips.")
                .defineEnum("tooltipTheme", TooltipTheme.BRASSWORKS);

        FANCY_NAMETAGS = BUILDER
                .comment("Enables fancy rounded backgrounds for entity nametags.")
                .define("fancyNametags", true);

        FANCY_ACTIONBAR = BUILDER
                .comment("Enables fancy rounded backgrounds for the action bar text.")
                .define("fancyActionbar", true);

        FANCY_ITEM_DISPLAY = BUILDER
                .comment("Enables fancy rounded backgrounds for the selected item name text.")
                .define("fancyItemDisplay", true);

        FANCY_TAB = BUILDER
                .comment("Enables fancy rounded backgrounds and custom layout for the player tab overlay.")
                .define("fancyTab", true);

        BUILDER.pop();

        // Built after the last pop, so the builder is back at its root and the spec includes every
        // value defined above.
        SPEC = BUILDER.build();

    }
}

/*
 * Declares the server-side configuration spec in two sections: anti-cheat alert settings and
 * settings for the broadcast command. All values are defined inside the static block on the shared
 * builder, and SPEC is built last, so every field is assigned before the spec that holds them is
 * created. Each ConfigValue is a handle whose current value comes from the loaded config file.
 */
package net.elnerex.brassworkscore.config;

import java.util.Collections;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ServerConfig {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.ConfigValue<String> WEBHOOK_URL;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ALLOWED_MODS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> PING_MODS;
    public static final ModConfigSpec.ConfigValue<String> PING_ROLE_ID;
    
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BANNED_RESOURCE_PACKS;

    // Brasscast
    public static final ModConfigSpec.ConfigValue<String>  BROADCAST_PREFIX;
    public static final ModConfigSpec.ConfigValue<Integer> BROADCAST_INTERVAL_MIN_MINUTES;
    public static final ModConfigSpec.ConfigValue<Integer> BROADCAST_INTERVAL_MAX_MINUTES;

    static {
        // push opens a named section, and every define up to the matching pop is placed under it.
        // The pops must therefore stay paired with the pushes.
        BUILDER.push("Anti-Cheat");

        WEBHOOK_URL = BUILDER
                .comment("The Discord webhook URL to send alerts to.")
                .define("webhookUrl", "");

        ALLOWED_MODS = BUILDER
                .comment("A list of mod IDs that are allowed on the server. The anti-cheat will flag any mods not on this list.")
                .defineList("allowedMods", Collections.emptyList(), (o -> o instanceof String));

        PING_MODS = BUILDER
                .comment("A list of specific illegal mod IDs that should trigger a role ping in Discord.")
                .defineList("pingMods", Collections.emptyList(), (o -> o instanceof String));

        PING_ROLE_ID = BUILDER
                .comment("The Discord role ID to ping for high-priority violations.")
                .define("pingRoleId", "");

        BANNED_RESOURCE_PACKS = BUILDER
                .comment("A list of keywords to detect in resource pack names. Case-insensitive. If a player joins with a resource pack containing one of these strings (e.g., 'xray'), an alert will be sent.")
                .defineList("bannedResourcePacks", List.of("xray", "x-ray", "ore", "wireframe"), (o -> o instanceof String));

        BUILDER.pop();

        BUILDER.push("Brasscast");
        BROADCAST_PREFIX = BUILDER
                .comment("The prefix displayed before messages sent with the /brasscast command.")
                .define("broadcastPrefix", "§8[§5Brasscast§8] §7");

        BROADCAST_INTERVAL_MIN_MINUTES = BUILDER
                .comment("The minimum time in minutes between automatic broadcasts.")
                .defineInRange("broadcastIntervalMinMinutes", 15, 1, Integer.MAX_VALUE);

        BROADCAST_INTERVAL_MAX_MINUTES = BUILDER
                .comment("The maximum time in minutes between automatic broadcasts.",
                         "A random value between min and max will be chosen for each interval.")
                .defineInRange("broadcastIntervalMaxMinutes", 30, 1, Integer.MAX_VALUE);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }
}

/*
 * Defines the server-side NeoForge config spec the same way the client one is built: one shared
 * builder, one push/pop section per feature area (Broadcast, Market, Vote, Dump, Enchantments,
 * Events), and public static handles that other code reads. The integer settings use plain define
 * with no range, so any integer in the file is accepted. Both list settings use a validator that
 * accepts every element. SPEC is built after the final pop.
 */
package net.elnerex.brassworkscore.foundation.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ServerConfig {
	/**
	 * Its push and pop calls decide which section each following define is placed in, so the
	 * statements must stay in order.
	 */
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

	public static final ModConfigSpec.ConfigValue<String> BROADCAST_PREFIX;
	public static final ModConfigSpec.ConfigValue<Integer> BROADCAST_INTERVAL_MIN_MINUTES;
	public static final ModConfigSpec.ConfigValue<Integer> BROADCAST_INTERVAL_MAX_MINUTES;
	public static final ModConfigSpec.ConfigValue<Integer> MARKET_SCAN_CENTER_X;
	public static final ModConfigSpec.ConfigValue<Integer> MARKET_SCAN_CENTER_Z;
	public static final ModConfigSpec.ConfigValue<Integer> MARKET_SCAN_RADIUS;
	public static final ModConfigSpec.BooleanValue MARKET_SCAN_AUTO_ENABLED;
	public static final ModConfigSpec.ConfigValue<String> VOTE_URL_1;
	public static final ModConfigSpec.ConfigValue<String> VOTE_URL_2;
	public static final ModConfigSpec.ConfigValue<String> VOTE_URL_3;
	public static final ModConfigSpec.ConfigValue<List<? extends String>> CONTAINER_DUMP_BLOCK_IDS;
	public static final ModConfigSpec.ConfigValue<List<? extends String>> VAULT_BLOCK_IDS;
	public static final ModConfigSpec.BooleanValue DECAPITATE_ENCHANTMENT_ENABLED;
	public static final ModConfigSpec.BooleanValue CHAINED_MINING_ENCHANTMENT_ENABLED;

	public static final ModConfigSpec.BooleanValue CHRISTMAS_EVENT_ENDED;
	public static final ModConfigSpec.BooleanValue PARKOUR_ENABLED;

	public static final ModConfigSpec SPEC;

	static {
		BUILDER.push("Broadcast");
		// The default text is written into the config file as it stands. No formatting is applied
		// here.
		BROADCAST_PREFIX = BUILDER
				.comment("Prefix for auto-broadcast messages.")
				.define("broadcastPrefix", "&6[&bBrassworks&6]&r ");
		// Defined without a range, so both this bound and the maximum below accept any integer.
		BROADCAST_INTERVAL_MIN_MINUTES = BUILDER
				.comment("Minimum interval (in minutes) between broadcasts.")
				.define("broadcastIntervalMin", 5);
		BROADCAST_INTERVAL_MAX_MINUTES = BUILDER
				.comment("Maximum interval (in minutes) between broadcasts.")
				.define("broadcastIntervalMax", 15);
		BUILDER.pop();

		BUILDER.push("Market");
		MARKET_SCAN_CENTER_X = BUILDER
				.comment("X Coordinate of the market scan center (block coords)")
				.define("marketScanCenterX", 0);
		MARKET_SCAN_CENTER_Z = BUILDER
				.comment("Z Coordinate of the market scan center (block coords)")
				.define("marketScanCenterZ", 0);
		// Measured in chunks, with a default of 100, around the block coordinates defined just
		// above.
		MARKET_SCAN_RADIUS = BUILDER
				.comment("Radius in chunks to scan")
				.define("marketScanRadius", 100);
		// The five-minute period appears only in the comment text; nothing here sets it.
		MARKET_SCAN_AUTO_ENABLED = BUILDER
				.comment("Enable automatic background scanning every 5 minutes")
				.define("marketScanAutoEnabled", false);
		BUILDER.pop();

		BUILDER.push("Vote");
		VOTE_URL_1 = BUILDER
				.comment("URL for the first vote site")
				.define("voteUrl1", "https://www.minecraftiplist.com/server/ExampleServer-00000/vote");
		VOTE_URL_2 = BUILDER
				.comment("URL for the second vote site")
				.define("voteUrl2", "https://minecraftservers.org/vote/000000");
		VOTE_URL_3 = BUILDER
				.comment("URL for the third vote site")
				.define("voteUrl3", "https://minecraft.menu/server-example-server.0000/vote");
		BUILDER.pop();

		BUILDER.push("Dump");
		// The validator returns true for every entry, so any string list is stored. The default
		// names the three vanilla chest, barrel and shulker box ids.
		CONTAINER_DUMP_BLOCK_IDS = BUILDER
				.comment("List of block IDs to include in the container dump when no arguments are provided.")
				.defineList("containerDumpBlockIds",
						List.of("minecraft:chest", "minecraft:barrel", "minecraft:shulker_box"),
						entry -> true);
		// Uses the same accept-everything validator as the dump list, and defaults to a single id.
		VAULT_BLOCK_IDS = BUILDER
				.comment("List of block IDs to treat as Item Vaults (groups items, ignores slots, ignores empty blocks).")
				.defineList("vaultBlockIds",
						List.of("create:item_vault"),
						entry -> true);
		BUILDER.pop();

		BUILDER.push("Enchantments");
		DECAPITATE_ENCHANTMENT_ENABLED = BUILDER
				.comment("Enable the 'Decapitate' enchantment.")
				.define("decapitateEnabled", true);

		CHAINED_MINING_ENCHANTMENT_ENABLED = BUILDER
				.comment("Enable the 'Chained Mining' enchantment.")
				.define("chainedMiningEnabled", true);
		BUILDER.pop();

		// Both event switches share this section. christmasEventEnded defaults to false and
		// parkourEnabled defaults to true.
		BUILDER.push("Events");
		CHRISTMAS_EVENT_ENDED = BUILDER
				.comment("If set to true, christmas event will be ended")
				.define("christmasEventEnded", false);

		PARKOUR_ENABLED = BUILDER
				.comment("Master switch to enable/disable the Parkour system.")
				.define("parkourEnabled", true);

		BUILDER.pop();

		// Built once, after all sections are popped, so the spec contains every value above.
		SPEC = BUILDER.build();
	}

}

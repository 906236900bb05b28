/*
 * Defines each leaderboard as an enum constant that bundles a display title, a lazily built icon,
 * an asynchronous data fetcher and a value formatter. A caller gets a server-wide map from player
 * UUID to a raw long through fetchRawData, turns single values into display text with formatValue,
 * and shows getIcon beside the title. Most fetchers delegate to StatHelper with a stat category
 * and stat id, while the rest read bank, claim, advancement, player-data, Wordle or Christmas data
 * through the helper classes. This type does no sorting or ranking of the returned map.
 */
package net.elnerex.brassworkscore.content.leaderboard;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;

import dev.ithundxr.createnumismatics.content.backend.Coin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.elnerex.brassworkscore.compat.stuffnadditions.StuffNAdditionsCompat;
import net.elnerex.brassworkscore.content.christmas.ChristmasDataManager;
import net.elnerex.brassworkscore.content.leaderboard.helper.AdvancementHelper;
import net.elnerex.brassworkscore.content.leaderboard.helper.BankHelper;
import net.elnerex.brassworkscore.content.leaderboard.helper.ChristmasHelper;
import net.elnerex.brassworkscore.content.leaderboard.helper.ClaimsHelper;
import net.elnerex.brassworkscore.content.leaderboard.helper.PlayerDataHelpers;
import net.elnerex.brassworkscore.content.leaderboard.helper.StatHelper;
import net.elnerex.brassworkscore.content.leaderboard.helper.WordleHelper;
import net.elnerex.brassworkscore.content.plushie.Plushie;
import net.elnerex.brassworkscore.foundation.ModBlocks;
import net.elnerex.brassworkscore.foundation.init.CustomStats;

public enum LeaderboardType {
    /**
     * BankHelper.getBankBalances is synchronous, so it is wrapped in supplyAsync to fit the
     * future-returning fetcher shape; the formatter only appends a unit, so 1500 becomes "1500
     * spurs".
     */
    MONEY("Spurs", () -> new ItemStack(Coin.SPUR.asStack().getItem()),
            server -> CompletableFuture.supplyAsync(BankHelper::getBankBalances),
            val -> val + " spurs"),

    /**
     * The raw play_time value goes unchanged to StatHelper.formatTime, unlike the suffix-only
     * formatters of most other entries.
     */
    PLAYTIME("Playtime", () -> new ItemStack(Items.CLOCK),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", "minecraft:play_time"),
            StatHelper::formatTime),

    /**
     * The vote stat id is built from CustomStats.VOTES each time the fetcher runs, and it is
     * queried under the minecraft:custom category like the vanilla counters.
     */
    TIMES_VOTED("Times Voted", () -> new ItemStack((ItemLike) AllItems.BRASS_HAND.get()),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", CustomStats.VOTES.getId().toString()),
            val -> val + " votes"),

    DEATHS("Deaths", () -> new ItemStack(Items.SKELETON_SKULL),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", "minecraft:deaths"),
            val -> val + " deaths"),

    MISSIONS_COMPLETED("Missions Completed", () -> new ItemStack((ItemLike) AllItems.WRENCH.get()),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", "brassworksmissions:missions_completed"),
            val -> val + " missions"),

    /**
     * WordleHelper.getAllCompletions takes the server and is wrapped in supplyAsync, so it runs
     * off the calling thread.
     */
    WORDLES_COMPLETED("Daily Wordles Completed", () -> new ItemStack(Plushie.GOLD_TROPHY.getDeferredBlock().asItem()),
            server -> CompletableFuture.supplyAsync(() -> WordleHelper.getAllCompletions(server)),
            val -> val + " wordles"),

    /**
     * The claim-based entries pass the helper's own async method directly, because it already
     * takes a server and returns a future.
     */
    TOTAL_CLAIMED_CHUNKS("Total Claimed Chunks", () -> new ItemStack(Items.FILLED_MAP),
            ClaimsHelper::getTotalClaimsAsync,
            val -> val + " chunks"),

    CLAIMS_BOUGHT("Claims Bought", () -> new ItemStack(Items.CARTOGRAPHY_TABLE),
            ClaimsHelper::getBonusClaimsAsync,
            val -> val + " chunks"),

    TOTAL_ADVANCEMENTS("Advancements Done", () -> new ItemStack(Items.KNOWLEDGE_BOOK),
            AdvancementHelper::getTotalAdvancementsAsync,
            val -> val + " done"),

    XP_LEVEL("XP Level", () -> new ItemStack(AllItems.EXP_NUGGET.asItem()),
            PlayerDataHelpers::getPlayerXpLevelsAsync,
            val -> val + " levels"),

    SNIFFER_EGGS_PLACED("Sniffer Eggs Incubated", () -> new ItemStack(Items.SNIFFER_EGG),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:used", "minecraft:sniffer_egg"),
            val -> val + " eggs"),

    /**
     * walk_one_cm counts centimetres, and turning that raw value into text is left to
     * StatHelper.formatDistance.
     */
    WALK_DISTANCE("Distance Walked", () -> new ItemStack(Items.LEATHER_BOOTS),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", "minecraft:walk_one_cm"),
            StatHelper::formatDistance),

    /**
     * Mined and placed blocks use the aggregate variant, which is given only the stat category and
     * no single stat id; the pickaxe icon is resolved through StuffNAdditionsCompat only when
     * getIcon runs.
     */
    BLOCKS_MINED("Blocks Mined", () -> new ItemStack(StuffNAdditionsCompat.getHyperPickaxe().asItem()),
            server -> StatHelper.getAggregatePlayerStatsAsync(server, "minecraft:mined"),
            val -> val + " blocks"),

    BLOCKS_PLACED("Blocks Placed", () -> new ItemStack(Items.GRASS_BLOCK),
            server -> StatHelper.getAggregatePlayerStatsAsync(server, "minecraft:used"),
            val -> val + " blocks"),

    MOB_KILLS("Mob Kills", () -> new ItemStack(Items.ZOMBIE_HEAD),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", "minecraft:mob_kills"),
            val -> val + " kills"),

    BELLS_RUNG("Bells Rung", () -> new ItemStack(Items.BELL),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", "minecraft:bell_ring"),
            val -> val + " rings"),

    JUMPS("Times Jumped", () -> new ItemStack(Items.RABBIT_FOOT),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", "minecraft:jump"),
            val -> val + " jumps"),

    TRADES("Villager Trades", () -> new ItemStack(Items.EMERALD),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", "minecraft:traded_with_villager"),
            val -> val + " trades"),

    SLEEPS("Times Slept", () -> new ItemStack(Items.RED_BED),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", "minecraft:sleep_in_bed"),
            val -> val + " nights"),

    ANIMALS_BRED("Animals Bred", () -> new ItemStack(Items.WHEAT),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", "minecraft:animals_bred"),
            val -> val + " animals"),

    /**
     * ChristmasDataManager.get(server.overworld()) is evaluated inside the async task, so the data
     * manager is looked up on the worker thread, not when fetchRawData is called.
     */
    CHRISTMAS_PRESENTS("Christmas Presents Claimed", () -> new ItemStack(ModBlocks.BLAZE_SANTA),
            server -> CompletableFuture.supplyAsync(() -> ChristmasHelper.getAllClaimCounts(ChristmasDataManager.get(server.overworld()))),
            val -> val + " presents"),

    FISH_CAUGHT("Fish Caught", () -> new ItemStack(Items.FISHING_ROD),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", "minecraft:fish_caught"),
            val -> val + " fish"),

    RAIDS_WON("Raids Won", () -> new ItemStack(Items.CROSSBOW),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:custom", "minecraft:raid_win"),
            val -> val + " raids"),

    /**
     * This icon is a method reference to AllBlocks.SHAFT.asStack rather than a lambda that builds
     * a new ItemStack.
     */
    SHAFTS_PLACED("Shafts Placed",
            AllBlocks.SHAFT::asStack,
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:used", "create:shaft"),
            val -> val + " shafts"),

    /**
     * Kills of a modded entity are counted through the minecraft:killed category, keyed by that
     * entity's id.
     */
    OTTERS_KILLED("Otters Killed (You Monster)", () -> new ItemStack(Plushie.OTTER_PLUSHIE.getDeferredBlock().asItem()),
            server -> StatHelper.getAllPlayerStatsAsync(server, "minecraft:killed", "crittersandcompanions:otter"),
            val -> val + " otters");

    /**
     * title is the only public field and is the text shown for the board.
     */
    public final String title;

    /**
     * The icon is held as a Supplier so the item objects are only touched when getIcon runs, not
     * while the enum constants are initialised; most suppliers build a fresh ItemStack on every
     * call.
     */
    private final Supplier<ItemStack> iconSupplier;
    /**
     * Maps a server to a future of player UUID to raw value; nothing is cached, so each
     * application starts a new fetch.
     */
    private final Function<MinecraftServer, CompletableFuture<Map<UUID, Long>>> dataFetcher;
    /**
     * Turns a single raw value into display text and never sees the whole map.
     */
    private final Function<Long, String> formatter;

    LeaderboardType(String title,
                    Supplier<ItemStack> iconSupplier,
                    Function<MinecraftServer, CompletableFuture<Map<UUID, Long>>> dataFetcher,
                    Function<Long, String> formatter) {
        this.title = title;
        this.iconSupplier = iconSupplier;
        this.dataFetcher = dataFetcher;
        this.formatter = formatter;
    }

    /**
     * Each call applies the stored fetcher anew, so repeated calls repeat the underlying file or
     * stat reads.
     */
    public CompletableFuture<Map<UUID, Long>> fetchRawData(MinecraftServer server) {
        return dataFetcher.apply(server);
    }

    /**
     * The long is boxed to Long for the formatter; for MOB_KILLS, 42 yields "42 kills".
     */
    public String formatValue(long value) {
        return formatter.apply(value);
    }

    public ItemStack getIcon() {
        return iconSupplier.get();
    }
}

/*
 * Registers the /leaderboard command tree and turns each branch into leaderboard lookups or chat
 * output. Any source may run the bare command, which opens the leaderboard UI for a player. The
 * update, types and view branches need permission level 2. Every view sub-command first resolves
 * the "type" argument through getType, which reports a bad name and returns null. The caller then
 * returns 0. Ranks typed by users are one-based and are reduced by one before they reach
 * LeaderboardManager.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardAsyncHelper;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardEntry;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardManager;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardType;
import net.elnerex.brassworkscore.foundation.gui.UIUtils;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

public class LeaderboardCommand {
    /**
     * Offers the enum constant names as tab completions. These are the same spellings getType
     * accepts, though in any letter case.
     */
    private static final SuggestionProvider<CommandSourceStack> LEADERBOARD_TYPES = (context, builder) ->
            SharedSuggestionProvider.suggest(
                    Arrays.stream(LeaderboardType.values())
                            .map(Enum::name)
                            .collect(Collectors.toList()), builder);

    @SuppressWarnings("unchecked")
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The root needs permission level 0, so every source passes. Each child literal below sets
        // its own level 2 requirement.
        dispatcher.register((LiteralArgumentBuilder<CommandSourceStack>) literal("leaderboard")
                .requires(source -> source.hasPermission(0))

                .executes(context -> {
                    // Only a ServerPlayer entity can open the UI. Console and command-block
                    // sources get a failure message and result 0.
                    if (context.getSource().getEntity() instanceof ServerPlayer player) {
                        UIUtils.openLeaderboardUI(player);
                        return 1;
                    }
                    context.getSource().sendFailure(Component.literal("This command can only be run by a player."));
                    return 0;
                })

                .then(literal("update")
                        .requires(source -> source.hasPermission(2))
                        .executes(context -> {
                            CommandSourceStack source = context.getSource();
                            source.sendSuccess(() -> Component.literal("§eForce updating leaderboards..."), true);

                            // Captured before the async call so the elapsed time covers the whole
                            // background update.
                            long start = System.currentTimeMillis();

                            // The update runs in the background; feedback follows once it completes.
                            LeaderboardAsyncHelper.updateAllAsync(source.getServer()).thenRun(() -> {
                                // Runs on the future's completion thread, not the server thread.
                                // That is why the message below is handed to server.execute.
                                long time = System.currentTimeMillis() - start;
                                // Send feedback back to the player on the main thread
                                source.getServer().execute(() -> {
                                    source.sendSuccess(() -> Component.literal("§aLeaderboards updated in " + time + "ms!"), true);
                                });
                            });
                            // Returns 1 right away, before the update finishes. Success here means
                            // only that the update was started.
                            return 1;
                        })
                )

                .then(literal("types")
                        .requires(source -> source.hasPermission(2))
                        .executes(context -> {
                            context.getSource().sendSuccess(() -> Component.literal("§6=== Available Leaderboards ==="), false);
                            for (LeaderboardType type : LeaderboardType.values()) {
                                // Prints each constant's name, which is what users type, next to
                                // its title field, which is the display text.
                                context.getSource().sendSuccess(() -> Component.literal("§7- §b" + type.name() + " §7(" + type.title + ")"), false);
                            }
                            return 1;
                        })
                )

                .then(literal("view")
                        .requires(source -> source.hasPermission(2))
                        .then(argument("type", StringArgumentType.word())
                                .requires(src -> src.hasPermission(2))
                                .suggests(LEADERBOARD_TYPES)

                                .then(literal("count").executes(LeaderboardCommand::showCount))

                                .then(literal("player")
                                        .then(argument("username", StringArgumentType.word())
                                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(context.getSource().getOnlinePlayerNames(), builder))
                                                .executes(LeaderboardCommand::showPlayerRank)
                                        )
                                )

                                .then(literal("rank")
                                        .then(argument("rank", IntegerArgumentType.integer(1))
                                                .executes(LeaderboardCommand::showSingleRank)
                                        )
                                )

                                .then(literal("range")
                                        .then(argument("start", IntegerArgumentType.integer(1))
                                                .then(argument("end", IntegerArgumentType.integer(1))
                                                        .executes(LeaderboardCommand::showRange)
                                                )
                                        )
                                )

                                // Without a sub-command, show ranks 1-5.
                                .executes(context -> showRangeInternal(context, 1, 5))
                        )
                )
        );
    }

    /**
     * Reports the total number of entries LeaderboardManager holds for the resolved type.
     */
    private static int showCount(CommandContext<CommandSourceStack> context) {
        LeaderboardType type = getType(context);
        if (type == null) return 0;

        int count = LeaderboardManager.getCount(type);
        context.getSource().sendSuccess(() -> Component.literal("§7Total entries for §e" + type.title + "§7: §b" + count), false);
        return 1;
    }

    private static int showSingleRank(CommandContext<CommandSourceStack> context) {
        LeaderboardType type = getType(context);
        if (type == null) return 0;

        int rank = IntegerArgumentType.getInteger(context, "rank");

        // Converts the one-based rank to a zero-based index, so "rank 3" looks up index 2. A null
        // result is reported as no data at that rank.
        LeaderboardEntry entry = LeaderboardManager.getEntry(type, rank - 1);
        if (entry == null) {
            context.getSource().sendFailure(Component.literal("§cNo data found at rank " + rank));
        } else {
            context.getSource().sendSuccess(() ->
                            Component.literal("§6[Rank " + rank + "] §e" + entry.playerName() + "§7: §f" + entry.displayValue()),
                    false
            );
        }
        return 1;
    }

    /**
     * Reads both bounds, each at least 1 by the argument definitions, and passes them on
     * unchanged. Start is not required to be at most end.
     */
    private static int showRange(CommandContext<CommandSourceStack> context) {
        int start = IntegerArgumentType.getInteger(context, "start");
        int end = IntegerArgumentType.getInteger(context, "end");
        return showRangeInternal(context, start, end);
    }

    private static int showPlayerRank(CommandContext<CommandSourceStack> context) {
        LeaderboardType type = getType(context);
        if (type == null) return 0;

        String username = StringArgumentType.getString(context, "username");
        // Looks up the player by name. A result of -1 means the name is absent from this
        // leaderboard.
        int rank = LeaderboardManager.getPlayerRankByName(type, username);

        if (rank == -1) {
            context.getSource().sendFailure(Component.literal("§cPlayer §f" + username + " §cwas not found on the §e" + type.title + " §cleaderboard."));
            return 0;
        }


        // The returned rank is one-based, so it is reduced by one to fetch the same entry and
        // print its name and value.
        LeaderboardEntry entry = LeaderboardManager.getEntry(type, rank - 1);
        context.getSource().sendSuccess(() ->
                        Component.literal("§aFound: §6#" + rank + " §e" + entry.playerName() + " §7- §f" + entry.displayValue()),
                false
        );
        return 1;
    }

    /**
     * Shared by the explicit range sub-command and the bare view command, which calls it with
     * ranks 1 to 5.
     */
    private static int showRangeInternal(CommandContext<CommandSourceStack> context, int startRank, int endRank) {
        LeaderboardType type = getType(context);
        if (type == null) return 0;


        // Both bounds are shifted to zero-based indices, so ranks 4 to 6 become indices 3 to 5. An
        // empty result sends a failure and returns 0.
        List<LeaderboardEntry> range = LeaderboardManager.getRange(type, startRank - 1, endRank - 1);
        if (range.isEmpty()) {
            context.getSource().sendFailure(Component.literal("§cNo entries found in range " + startRank + "-" + endRank));
            return 0;
        }

        // The header shows the requested bounds, even if fewer entries come back.
        context.getSource().sendSuccess(() -> Component.literal("§2--- " + type.title + " Leaderboard (" + startRank + "-" + endRank + ") ---"), false);

        // Labels count up from the requested start rank, one per returned entry. For start 4, the
        // entries are printed as #4, #5, #6.
        int currentRank = startRank;
        for (LeaderboardEntry e : range) {

            // The line is built into a local first because the lambda can only capture effectively
            // final values, and currentRank changes each loop.
            String s = "§6#" + currentRank + " §e" + e.playerName() + " §7- §f" + e.displayValue();
            context.getSource().sendSuccess(() -> Component.literal(s), false);
            currentRank++;
        }
        return 1;
    }


    /**
     * Upper-cases the typed word before valueOf, so letter case does not matter. Names with no
     * match send "Invalid Leaderboard Type" and return null, and callers treat null as a failed
     * command.
     */
    private static LeaderboardType getType(CommandContext<CommandSourceStack> context) {
        String input = StringArgumentType.getString(context, "type");
        try {
            return LeaderboardType.valueOf(input.toUpperCase());
        } catch (IllegalArgumentException e) {
            context.getSource().sendFailure(Component.literal("§cInvalid Leaderboard Type: " + input));
            return null;
        }
    }
}

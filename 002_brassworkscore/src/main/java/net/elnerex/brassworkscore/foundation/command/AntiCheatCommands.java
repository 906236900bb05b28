/*
 * Registers the /brassworks anticheat command tree on a Brigadier dispatcher. Operators use it to
 * read and change anti-cheat state: warnings, a separate anti-cheat whitelist, client and server
 * mod hashes, foreign mods, resource packs, mutes and timed bans. Most subcommands that name a
 * player go through executeOfflineCommand. It resolves each selected game profile to a UUID, a
 * display name and either the online ServerPlayer or null, then runs a per-player lambda, so those
 * subcommands also work on offline players. The lambdas read and write state held by
 * AntiCheatConfig, AntiCheatHandler, WarningManager and PunishmentManager, and report through the
 * command source; most state-changing replies are also broadcast to other operators.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.anticheat.AntiCheatConfig;
import net.elnerex.brassworkscore.content.anticheat.AntiCheatHandler;
import net.elnerex.brassworkscore.content.anticheat.DiscordWebhook;
import net.elnerex.brassworkscore.content.anticheat.PunishmentManager;
import net.elnerex.brassworkscore.content.anticheat.WarningManager;
import net.elnerex.brassworkscore.content.leaderboard.helper.PlayerNameCacheHelper;

/**
 * Holds no state of its own: every member is static, and all behaviour lives in the lambdas built
 * by register and in the shared profile loop.
 */
public class AntiCheatCommands {

    /**
     * Per-player callback for executeOfflineCommand. It may throw CommandSyntaxException, which
     * aborts the whole command and skips any profiles not yet handled.
     */
    @FunctionalInterface
    public interface OfflinePlayerAction {
        /**
         * uuid comes from the resolved profile and playerName is the best name found. onlinePlayer
         * is null when the player is not connected, so implementations must check it before
         * touching the entity or its connection.
         */
        void execute(UUID uuid, String playerName, ServerPlayer onlinePlayer) throws com.mojang.brigadier.exceptions.CommandSyntaxException;
    }

    /**
     * Runs action once per profile matched by the named GameProfileArgument and returns how many
     * were handled, which Brigadier takes as the command result. For example, a selector matching
     * three players yields 3. If the action throws on the second profile, the third is never
     * reached and the exception replaces the count.
     */
    private static int executeOfflineCommand(CommandContext<CommandSourceStack> context, String argumentName, OfflinePlayerAction action) throws CommandSyntaxException {
        // Profiles are resolved rather than entities, so a player who is not online can still be
        // targeted as long as the argument finds a profile for them.
        Collection<GameProfile> profiles = GameProfileArgument.getGameProfiles(context, argumentName);
        int successCount = 0;
        for (GameProfile profile : profiles) {
            UUID uuid = profile.getId();

            // The name cache is tried first. A null result or the literal "Unknown" counts as a
            // miss, and the name carried by the profile is used instead.
            String playerName = PlayerNameCacheHelper.getPlayerName(context.getSource().getServer(), uuid);
            if (playerName == null || playerName.equals("Unknown")) {
                playerName = profile.getName();
            }

            // Looked up by UUID so the action knows whether a live connection exists; null means
            // the player is offline.
            ServerPlayer onlinePlayer = context.getSource().getServer().getPlayerList().getPlayer(uuid);
            action.execute(uuid, playerName, onlinePlayer);
            successCount++;
        }
        return successCount;
    }

    /**
     * Builds the whole tree in one call under the literal path brassworks anticheat. Each child's
     * requires check hides it from sources below that permission level. Level 3 is needed for
     * reloadconfig, clearwarnings, warn, testkick, whitelist, tempban and unban; help needs none;
     * every other subcommand needs level 2.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("brassworks")
                .then(Commands.literal("anticheat")
                        .then(Commands.literal("reloadconfig")
                                .requires(source -> source.hasPermission(3))
                                .executes(context -> {
                                    // The three loads run in this order, and the confirmation is
                                    // only sent once all of them return; an exception from any of
                                    // them stops the later loads and the reply.
                                    AntiCheatConfig.load();
                                    AntiCheatHandler.loadWhitelist();
                                    WarningManager.load();
                                    // Passing true broadcasts the reload notice to other operators
                                    // as well as the sender.
                                    context.getSource().sendSuccess(() -> Component.literal("AntiCheat configuration, whitelist, and warnings reloaded.").withStyle(ChatFormatting.GREEN), true);
                                    return 1;
                                }))
                        .then(Commands.literal("warnings")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .executes(context -> executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                            // A read-only lookup, so the reply goes only to the
                                            // sender.
                                            int warns = WarningManager.getWarnings(uuid);
                                            context.getSource().sendSuccess(() -> Component.literal(playerName + " has " + warns + "/3 warnings.").withStyle(ChatFormatting.YELLOW), false);
                                        }))))
                        .then(Commands.literal("clearwarnings")
                                .requires(source -> source.hasPermission(3))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .executes(context -> executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                            // Clears the stored count for the UUID whether or not
                                            // the player is online.
                                            WarningManager.clearWarnings(uuid);
                                            context.getSource().sendSuccess(() -> Component.literal("Cleared warnings for " + playerName + ".").withStyle(ChatFormatting.GREEN), true);
                                        }))))
                        .then(Commands.literal("warn")
                                .requires(source -> source.hasPermission(3))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .then(Commands.argument("reason", StringArgumentType.greedyString())
                                                .executes(context -> {
                                                    // The greedy reason is read once, outside the
                                                    // per-player loop, and shared by every targeted
                                                    // profile.
                                                    String reason = StringArgumentType.getString(context, "reason");

                                                    return executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                                        // The return value of addWarning is taken as the
                                                        // player's count after this warning. It drives both
                                                        // the in-game punishment and the webhook label.
                                                        int warns = WarningManager.addWarning(uuid);
                                                        // A count of five or more counts as a ban for the
                                                        // webhook label and colour. For example, a count of
                                                        // 5 gives BANNED with the first colour, and a count
                                                        // of 2 gives WARNED with the second.
                                                        boolean isBan = warns >= 5;

                                                        // The in-game punishment needs a connected
                                                        // ServerPlayer; for an offline target only the
                                                        // warning count changes.
                                                        if (onlinePlayer != null) {
                                                            AntiCheatHandler.executePunishment(onlinePlayer, "Manual Warn: " + reason, warns);
                                                        }

                                                        // Webhook settings are read when the command runs,
                                                        // so a reloadconfig takes effect on the next warn.
                                                        String webhookUrl = AntiCheatConfig.data.webhookUrl;
                                                        String roleId = AntiCheatConfig.data.pingRoleId;
                                                        // A null or blank URL skips the webhook step
                                                        // entirely, including creating the thread.
                                                        if (webhookUrl != null && !webhookUrl.isBlank()) {
                                                            String actionString = isBan ? "BANNED" : "WARNED";
                                                            int color = isBan ? 0x992D22 : 0xFFA500;
                                                            // The send runs on a new thread, so the server
                                                            // thread that handles the command does not wait on
                                                            // the network. Inside the thread the embed is only
                                                            // sent when the target was online, because the embed
                                                            // call takes the ServerPlayer.
                                                            new Thread(() -> {
                                                                if (onlinePlayer != null) {
                                                                    DiscordWebhook.sendManualWarningEmbed(onlinePlayer, reason, warns, actionString, color, roleId, webhookUrl);
                                                                }
                                                            }).start();
                                                        }

                                                        // Sent once the webhook thread has been started, not
                                                        // when it finishes, so this success reply does not
                                                        // reflect whether the webhook delivery worked.
                                                        context.getSource().sendSuccess(() -> Component.literal("Manually warned " + playerName + ".").withStyle(ChatFormatting.GREEN), true);
                                                    });
                                                })
                                        )))
                        .then(Commands.literal("testkick")
                                .requires(source -> source.hasPermission(3))
                                .then(Commands.argument("player", EntityArgument.player())
                                        .then(Commands.argument("sendInChat", BoolArgumentType.bool())
                                                .then(Commands.argument("reason", StringArgumentType.greedyString())
                                                        .executes(context -> {
                                                            // Unlike the profile-based commands, this takes an
                                                            // entity argument, so the target must be online and
                                                            // exactly one player.
                                                            ServerPlayer player = EntityArgument.getPlayer(context, "player");
                                                            boolean sendInChat = BoolArgumentType.getBool(context, "sendInChat");
                                                            String reason = StringArgumentType.getString(context, "reason");

                                                            // The text comes from the same helper used for real
                                                            // kick messages, with a test prefix on the reason.
                                                            // No warning or punishment state is touched here.
                                                            net.minecraft.network.chat.MutableComponent message = AntiCheatHandler.getKickMessage("Test Reason: " + reason, "TEST");
                                                            // With true, the text is shown as a chat message and
                                                            // the player stays connected; with false, the player
                                                            // is disconnected with it.
                                                            if (sendInChat) {
                                                                player.sendSystemMessage(message);
                                                                context.getSource().sendSuccess(() -> Component.literal("Test warning sent in chat to " + player.getName().getString() + " successfully. (No warnings added)").withStyle(ChatFormatting.GREEN), true);
                                                            } else {
                                                                // The disconnect is handed to the server's executor
                                                                // rather than called directly on the connection.
                                                                player.getServer().execute(() -> player.connection.disconnect(message));
                                                                context.getSource().sendSuccess(() -> Component.literal("Test kick screen sent to " + player.getName().getString() + " successfully. (No warnings added)").withStyle(ChatFormatting.GREEN), true);
                                                            }
                                                            return 1;
                                                        })))))
                        .then(Commands.literal("getserverhash")
                                .requires(source -> source.hasPermission(2))
                                .executes(context -> {
                                    // The hash is read from a static field on the main mod class;
                                    // nothing here computes it.
                                    String serverHash = Brassworkscore.serverModFileHash;
                                    // The hash is shown as a clickable span that copies its exact
                                    // text to the clipboard, so operators do not have to retype
                                    // it.
                                    net.minecraft.network.chat.Component message = Component.literal("Server Mod Hash: ")
                                            .append(Component.literal(serverHash).setStyle(Style.EMPTY.withColor(0xAAAAFF).withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, serverHash))));
                                    // Not broadcast: only the requesting source sees the hash.
                                    context.getSource().sendSuccess(() -> message, false);
                                    return 1;
                                }))

                        .then(Commands.literal("getclienthash")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .executes(context -> executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                            // Shows whatever hash the handler holds for this UUID,
                                            // using the same clickable copy style as the server
                                            // hash.
                                            String clientHash = AntiCheatHandler.getPlayerHash(uuid);
                                            net.minecraft.network.chat.Component message = Component.literal("Client Mod Hash for " + playerName + ": ")
                                                    .append(Component.literal(clientHash).setStyle(Style.EMPTY.withColor(0xAAAAFF).withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, clientHash))));
                                            context.getSource().sendSuccess(() -> message, false);
                                        }))))
                        .then(Commands.literal("getforeignmods")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .executes(context -> executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                            // An empty list gives a single-line reply. Otherwise
                                            // each mod id is appended on its own line under a red
                                            // header.
                                            List<String> foreignMods = AntiCheatHandler.getForeignModsForPlayer(uuid);
                                            if (foreignMods.isEmpty()) {
                                                context.getSource().sendSuccess(() -> Component.literal(playerName + " has no foreign mods."), false);
                                            } else {
                                                net.minecraft.network.chat.MutableComponent message = Component.literal("Foreign mods for " + playerName + ":\n").withStyle(ChatFormatting.RED);
                                                // Each append changes the same MutableComponent, so
                                                // the message holds every entry before it is sent.
                                                foreignMods.forEach(modId -> message.append(Component.literal("- " + modId + "\n").withStyle(ChatFormatting.GRAY)));
                                                context.getSource().sendSuccess(() -> message, false);
                                            }
                                        }))))

                        .then(Commands.literal("getbannedresourcepacks")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .executes(context -> executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                            // Same layout as the foreign-mod listing: either a
                                            // one-line empty reply, or a red header with one grey
                                            // line per pack identifier.
                                            List<String> bannedPacks = AntiCheatHandler.getBannedPacksForPlayer(uuid);
                                            if (bannedPacks.isEmpty()) {
                                                context.getSource().sendSuccess(() -> Component.literal(playerName + " has no banned resource packs."), false);
                                            } else {
                                                net.minecraft.network.chat.MutableComponent message = Component.literal("Banned resource packs (identifiers) for " + playerName + ":\n").withStyle(ChatFormatting.RED);
                                                bannedPacks.forEach(pack -> message.append(Component.literal("- " + pack + "\n").withStyle(ChatFormatting.GRAY)));
                                                context.getSource().sendSuccess(() -> message, false);
                                            }
                                        }))))

                        .then(Commands.literal("getresourcepacks")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .executes(context -> executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                            // The empty reply covers both no packs and no stored
                                            // data, because an empty list is all this code sees in
                                            // either case.
                                            List<String> allPacks = AntiCheatHandler.getAllResourcePacksForPlayer(uuid);
                                            if (allPacks.isEmpty()) {
                                                context.getSource().sendSuccess(() -> Component.literal(playerName + " has no available resource packs or data is not present."), false);
                                            } else {
                                                // Uses an aqua header to set the full pack list
                                                // apart from the red banned-pack list.
                                                net.minecraft.network.chat.MutableComponent message = Component.literal("All available resource packs for " + playerName + ":\n").withStyle(ChatFormatting.AQUA);
                                                allPacks.forEach(pack -> message.append(Component.literal("- " + pack + "\n").withStyle(ChatFormatting.GRAY)));
                                                context.getSource().sendSuccess(() -> message, false);
                                            }
                                        }))))

                        .then(Commands.literal("whitelist")
                                .requires(source -> source.hasPermission(3))
                                .then(Commands.literal("add")
                                        .then(Commands.argument("players", GameProfileArgument.gameProfile())
                                                .executes(context -> {
                                                    // Each profile is added by UUID. A false return from
                                                    // addToWhitelist is reported as already present, and
                                                    // only new additions are counted, so adding two
                                                    // players of whom one is already listed returns 1.
                                                    Collection<GameProfile> profiles = GameProfileArgument.getGameProfiles(context, "players");
                                                    // Feedback lines are collected into one component
                                                    // and sent together after the loop, instead of once
                                                    // per player.
                                                    net.minecraft.network.chat.MutableComponent feedback = Component.literal("");
                                                    int added = 0;
                                                    for (GameProfile profile : profiles) {
                                                        if (AntiCheatHandler.addToWhitelist(profile.getId())) {
                                                            feedback.append(Component.literal("Added " + profile.getName() + " to whitelist.\n").withStyle(ChatFormatting.GREEN));
                                                            added++;
                                                        } else {
                                                            feedback.append(Component.literal(profile.getName() + " is already on the whitelist.\n").withStyle(ChatFormatting.YELLOW));
                                                        }
                                                    }
                                                    // Not broadcast, unlike most state-changing
                                                    // subcommands in this tree.
                                                    context.getSource().sendSuccess(() -> feedback, false);
                                                    return added;
                                                })))
                                .then(Commands.literal("remove")
                                        .then(Commands.argument("players", GameProfileArgument.gameProfile())
                                                .executes(context -> {
                                                    // Mirrors add: a false return from
                                                    // removeFromWhitelist means the UUID was not listed,
                                                    // and only actual removals count toward the result.
                                                    Collection<GameProfile> profiles = GameProfileArgument.getGameProfiles(context, "players");
                                                    net.minecraft.network.chat.MutableComponent feedback = Component.literal("");
                                                    int removed = 0;
                                                    for (GameProfile profile : profiles) {
                                                        if (AntiCheatHandler.removeFromWhitelist(profile.getId())) {
                                                            feedback.append(Component.literal("Removed " + profile.getName() + " from whitelist.\n").withStyle(ChatFormatting.RED));
                                                            removed++;
                                                        } else {
                                                            feedback.append(Component.literal(profile.getName() + " is not on the whitelist.\n").withStyle(ChatFormatting.YELLOW));
                                                        }
                                                    }
                                                    context.getSource().sendSuccess(() -> feedback, false);
                                                    // Returns 0 when none of the named players were on
                                                    // the whitelist.
                                                    return removed;
                                                })))
                                .then(Commands.literal("list")
                                        .executes(context -> {
                                            // An empty set still returns 1; otherwise the command
                                            // result is the number of whitelisted UUIDs.
                                            Set<UUID> uuids = AntiCheatHandler.getWhitelistedPlayers();
                                            if (uuids.isEmpty()) {
                                                context.getSource().sendSuccess(() -> Component.literal("Whitelist is empty."), false);
                                                return 1;
                                            }

                                            net.minecraft.network.chat.MutableComponent message = Component.literal("Whitelisted Players (" + uuids.size() + "):\n").withStyle(ChatFormatting.GOLD);
                                            // Names come from the server's profile cache. A UUID
                                            // with no cached profile is shown by its UUID string
                                            // both as the name and in brackets.
                                            var profileCache = context.getSource().getServer().getProfileCache();

                                            for (UUID uuid : uuids) {
                                                String name = profileCache.get(uuid).map(GameProfile::getName).orElse(uuid.toString());
                                                message.append(Component.literal("- " + name + " (").withStyle(ChatFormatting.GRAY)
                                                        .append(Component.literal(uuid.toString()).withStyle(ChatFormatting.DARK_GRAY))
                                                        .append(Component.literal(")\n")));
                                            }
                                            context.getSource().sendSuccess(() -> message, false);
                                            return uuids.size();
                                        })))
                        .then(Commands.literal("tempban")
                                .requires(source -> source.hasPermission(3))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .then(Commands.argument("duration", StringArgumentType.word())
                                                .then(Commands.argument("reason", StringArgumentType.greedyString())
                                                        .executes(context -> {
                                                            // The duration is a single word and is parsed before
                                                            // any profile is touched, so an invalid value fails
                                                            // the whole command and no ban is recorded.
                                                            String durStr = StringArgumentType.getString(context, "duration");
                                                            String reason = StringArgumentType.getString(context, "reason");
                                                            long millis = PunishmentManager.parseDurationMillis(durStr);

                                                            // A parsed value of 0 is treated as invalid.
                                                            // Returning 0 gives Brigadier a zero result after
                                                            // the failure message.
                                                            if (millis == 0) {
                                                                context.getSource().sendFailure(Component.literal("Invalid duration! Use format like 5m, 1h, 3d, or perm."));
                                                                return 0;
                                                            }

                                                            return executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                                                // The ban is stored first, then an online target is
                                                                // disconnected; an offline target only gets the
                                                                // stored record.
                                                                PunishmentManager.addBan(uuid, millis, reason);
                                                                if (onlinePlayer != null) {
                                                                    // The ban message gets an absolute expiry. A value
                                                                    // of -1 is passed through unchanged; otherwise
                                                                    // millis is added to the current time, so 3,600,000
                                                                    // ms issued at time t gives t + 3,600,000.
                                                                    onlinePlayer.getServer().execute(() ->
                                                                            onlinePlayer.connection.disconnect(AntiCheatHandler.getBanMessage(reason, millis == -1 ? -1 : System.currentTimeMillis() + millis, 0))
                                                                    );
                                                                }
                                                                // durStr is echoed exactly as typed, not as the
                                                                // parsed millisecond value.
                                                                context.getSource().sendSuccess(() -> Component.literal("Banned " + playerName + " for " + durStr).withStyle(ChatFormatting.GREEN), true);
                                                            });
                                                        })))))
                        .then(Commands.literal("mute")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .then(Commands.argument("duration", StringArgumentType.word())
                                                .then(Commands.argument("reason", StringArgumentType.greedyString())
                                                        .executes(context -> {
                                                            // Same parsing and zero-means-invalid rule as
                                                            // tempban, applied before any profile is resolved.
                                                            String durStr = StringArgumentType.getString(context, "duration");
                                                            String reason = StringArgumentType.getString(context, "reason");
                                                            long millis = PunishmentManager.parseDurationMillis(durStr);

                                                            if (millis == 0) {
                                                                context.getSource().sendFailure(Component.literal("Invalid duration! Use format like 5m, 1h, 3d, or perm."));
                                                                return 0;
                                                            }

                                                            return executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                                                // Only the stored mute and a chat notice are applied
                                                                // here; offline targets get no notice.
                                                                PunishmentManager.addMute(uuid, millis, reason);
                                                                if (onlinePlayer != null) {
                                                                    // The notice includes only the reason; the duration
                                                                    // is not shown to the muted player.
                                                                    onlinePlayer.sendSystemMessage(Component.literal("You have been muted for: " + reason).withStyle(ChatFormatting.RED));
                                                                }
                                                                context.getSource().sendSuccess(() -> Component.literal("Muted " + playerName + " for " + durStr).withStyle(ChatFormatting.GREEN), true);
                                                            });
                                                        })))))
                        .then(Commands.literal("unmute")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .executes(context -> executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                            // Removes the mute by UUID; no message is sent to the
                                            // player.
                                            PunishmentManager.removeMute(uuid);
                                            context.getSource().sendSuccess(() -> Component.literal("Unmuted " + playerName).withStyle(ChatFormatting.GREEN), true);
                                        }))))
                        .then(Commands.literal("unban")
                                .requires(source -> source.hasPermission(3))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .executes(context -> executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                            // Two ban records are cleared: the PunishmentManager
                                            // entry and the entry in the vanilla server ban list.
                                            PunishmentManager.removeBan(uuid);

                                            // A GameProfile is rebuilt from the UUID and resolved
                                            // name because the vanilla ban list is removed by
                                            // profile, not by UUID.
                                            var profile = new com.mojang.authlib.GameProfile(uuid, playerName);
                                            context.getSource().getServer().getPlayerList().getBans().remove(profile);

                                            // The reply does not say whether either ban record
                                            // existed; the same text is sent in every case.
                                            context.getSource().sendSuccess(() -> Component.literal("Unbanned " + playerName + ".").withStyle(ChatFormatting.GREEN), true);
                                        }))))
                        .then(Commands.literal("getmutes")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .executes(context -> executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                            // A null result is reported as not currently muted;
                                            // any other result supplies the reason and expiry
                                            // shown below.
                                            PunishmentManager.Punishment activeMute = PunishmentManager.getActiveMute(uuid);

                                            if (activeMute == null) {
                                                context.getSource().sendSuccess(() -> Component.literal(playerName + " is not currently muted.").withStyle(ChatFormatting.GREEN), false);
                                            } else {
                                                // The time left is formatted from the stored
                                                // absolute expiresAt, so it counts down between
                                                // calls.
                                                String timeLeft = PunishmentManager.formatTimeLeft(activeMute.expiresAt);
                                                net.minecraft.network.chat.MutableComponent message = Component.literal("Mute Info for " + playerName + ":\n")
                                                        .withStyle(ChatFormatting.RED)
                                                        .append(Component.literal("Reason: " + activeMute.reason + "\n").withStyle(ChatFormatting.GRAY))
                                                        .append(Component.literal("Time Left: " + timeLeft).withStyle(ChatFormatting.YELLOW));
                                                context.getSource().sendSuccess(() -> message, false);
                                            }
                                        }))))
                        .then(Commands.literal("getbans")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .executes(context -> executeOfflineCommand(context, "player", (uuid, playerName, onlinePlayer) -> {
                                            // Same pattern as getmutes, but for the active ban and
                                            // with a dark red header.
                                            PunishmentManager.Punishment activeBan = PunishmentManager.getActiveBan(uuid);

                                            if (activeBan == null) {
                                                context.getSource().sendSuccess(() -> Component.literal(playerName + " is not currently banned.").withStyle(ChatFormatting.GREEN), false);
                                            } else {
                                                // expiresAt is the absolute expiry stored by addBan;
                                                // formatTimeLeft turns it into the text shown here.
                                                String timeLeft = PunishmentManager.formatTimeLeft(activeBan.expiresAt);
                                                net.minecraft.network.chat.MutableComponent message = Component.literal("Ban Info for " + playerName + ":\n")
                                                        .withStyle(ChatFormatting.DARK_RED)
                                                        .append(Component.literal("Reason: " + activeBan.reason + "\n").withStyle(ChatFormatting.GRAY))
                                                        .append(Component.literal("Time Left: " + timeLeft).withStyle(ChatFormatting.YELLOW));
                                                context.getSource().sendSuccess(() -> message, false);
                                            }
                                        }))))
                        .then(Commands.literal("help")
                                .executes(context -> {
                                    // The usage lines are generated from the live command tree
                                    // rather than hard-coded, so new subcommands appear without
                                    // edits here.
                                    net.minecraft.network.chat.MutableComponent msg = Component.literal("AntiCheat Commands:");
                                    // getSmartUsage only includes children the calling source can
                                    // use, so each caller sees only the subcommands their
                                    // permission level allows. The path lookup relies on the
                                    // brassworks and anticheat nodes registered above.
                                    dispatcher.getSmartUsage(dispatcher.getRoot().getChild("brassworks").getChild("anticheat"), context.getSource()).forEach((node, usage) -> {
                                        msg.append(Component.literal("\n/brassworks anticheat " + usage).withStyle(ChatFormatting.GRAY));
                                    });
                                    context.getSource().sendSuccess(() -> msg, false);
                                    return 1;
                                }))));
    }
}

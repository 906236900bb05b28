/*
 * Registers the /brassworks command tree that lets operators inspect anti-cheat data and manage an
 * anti-cheat whitelist. Each read subcommand resolves one online player, asks AntiCheatHandler for
 * that player's hash, foreign mods or resource pack lists by UUID, and replies only to the caller
 * with a chat component. The server hash subcommand instead reads a static value from the main mod
 * class. The whitelist branch takes one or more game profiles, forwards their UUIDs to
 * AntiCheatHandler and reports per profile whether anything changed. Inspection needs permission
 * level 2 and whitelist management level 3.
 */
package net.elnerex.brassworkscore.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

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
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.util.AntiCheatHandler;

public class AntiCheatCommands {
    /**
     * All subcommands hang off one literal root that has no requires check of its own, so the root
     * is visible to anyone while each child gates itself with its own permission level.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("brassworks")
                .then(Commands.literal("getserverhash")
                        .requires(source -> source.hasPermission(2))
                        .executes(context -> {
                            // The command only displays this stored hash; nothing here computes or
                            // refreshes it.
                            String serverHash = Brassworkscore.serverModFileHash;

                            // The hash is a clickable span that copies the raw value to the
                            // clipboard, so an operator can paste it to compare against a client
                            // hash.
                            Component message = Component.literal("Server Mod Hash: ")
                                    .append(Component.literal(serverHash)
                                            .setStyle(Style.EMPTY
                                                    .withColor(0xAAAAFF)
                                                    .withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, serverHash))));

                            // Passing false keeps the reply to the caller instead of echoing it to
                            // other operators; the supplier lets the source build the message only
                            // when it is sent.
                            context.getSource().sendSuccess(() -> message, false);
                            return 1;
                        })
                )
                .then(Commands.literal("getclienthash")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(context -> {
                                    ServerPlayer player = EntityArgument.getPlayer(context, "player");
                                    // EntityArgument.player() resolves exactly one online player,
                                    // so the lookup always gets the UUID of a connected player.
                                    String clientHash = AntiCheatHandler.getPlayerHash(player.getUUID());

                                    // Same clickable, copy-to-clipboard styling as the server
                                    // hash, so both values can be copied the same way.
                                    Component message = Component.literal("Client Mod Hash for " + player.getName().getString() + ": ")
                                            .append(Component.literal(clientHash)
                                                    .setStyle(Style.EMPTY
                                                            .withColor(0xAAAAFF)
                                                            .withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, clientHash))));

                                    context.getSource().sendSuccess(() -> message, false);
                                    return 1;
                                })
                        )
                )
                .then(Commands.literal("getforeignmods")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(context -> {
                                    ServerPlayer player = EntityArgument.getPlayer(context, "player");
                                    List<String> foreignMods = AntiCheatHandler.getForeignModsForPlayer(player.getUUID());

                                    // An empty list gets a single plain line; otherwise a red
                                    // header is followed by one gray line per mod id, and because
                                    // each line ends in a newline the message ends with a trailing
                                    // blank line.
                                    if (foreignMods.isEmpty()) {
                                        context.getSource().sendSuccess(() -> Component.literal(player.getName().getString() + " has no foreign mods."), false);
                                    } else {
                                        MutableComponent message = Component.literal("Foreign mods for " + player.getName().getString() + ":\n").withStyle(ChatFormatting.RED);
                                        foreignMods.forEach(modId -> message.append(Component.literal("- " + modId + "\n").withStyle(ChatFormatting.GRAY)));
                                        context.getSource().sendSuccess(() -> message, false);
                                    }
                                    return 1;
                                })
                        )
                )
                .then(Commands.literal("getbannedresourcepacks")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(context -> {
                                    ServerPlayer player = EntityArgument.getPlayer(context, "player");
                                    // Same reply shape as getforeignmods; entries are printed
                                    // exactly as returned, and the header labels them as
                                    // identifiers.
                                    List<String> bannedPacks = AntiCheatHandler.getBannedPacksForPlayer(player.getUUID());

                                    if (bannedPacks.isEmpty()) {
                                        context.getSource().sendSuccess(() -> Component.literal(player.getName().getString() + " has no banned resource packs."), false);
                                    } else {
                                        MutableComponent message = Component.literal("Banned resource packs (identifiers) for " + player.getName().getString() + ":\n").withStyle(ChatFormatting.RED);
                                        bannedPacks.forEach(pack -> message.append(Component.literal("- " + pack + "\n").withStyle(ChatFormatting.GRAY)));
                                        context.getSource().sendSuccess(() -> message, false);
                                    }
                                    return 1;
                                })
                        )
                )
                .then(Commands.literal("getresourcepacks")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(context -> {
                                    ServerPlayer player = EntityArgument.getPlayer(context, "player");
                                    List<String> allPacks = AntiCheatHandler.getAllResourcePacksForPlayer(player.getUUID());

                                    // An empty list covers both a player with no packs and one
                                    // with no stored pack data, since the code cannot tell them
                                    // apart, so the reply text names both cases.
                                    if (allPacks.isEmpty()) {
                                        context.getSource().sendSuccess(() -> Component.literal(player.getName().getString() + " has no available resource packs or data is not present."), false);
                                    } else {
                                        // The aqua header sets this full listing apart from the
                                        // red headers used for foreign mods and banned packs.
                                        MutableComponent message = Component.literal("All available resource packs for " + player.getName().getString() + ":\n").withStyle(ChatFormatting.AQUA);
                                        allPacks.forEach(pack -> message.append(Component.literal("- " + pack + "\n").withStyle(ChatFormatting.GRAY)));
                                        context.getSource().sendSuccess(() -> message, false);
                                    }
                                    return 1;
                                })
                        )
                )
                .then(Commands.literal("whitelist")
                        .requires(source -> source.hasPermission(3))
                        .then(Commands.literal("add")
                                .then(Commands.argument("players", GameProfileArgument.gameProfile())
                                        .executes(context -> {
                                            // The profile argument can resolve several profiles,
                                            // and each one is handled independently, so one
                                            // already-listed player does not stop the others from
                                            // being added.
                                            Collection<GameProfile> profiles = GameProfileArgument.getGameProfiles(context, "players");
                                            int count = 0;
                                            // An empty root component collects one colored line
                                            // per profile, so a single reply reports every
                                            // outcome.
                                            var feedback = Component.literal("");
                                            for (GameProfile profile : profiles) {
                                                // The code treats a true result as a new addition
                                                // and counts it; false is reported in yellow as
                                                // already present.
                                                if (AntiCheatHandler.addToWhitelist(profile.getId())) {
                                                    feedback.append(Component.literal("Added " + profile.getName() + " to whitelist.\n").withStyle(ChatFormatting.GREEN));
                                                    count++;
                                                } else {
                                                    feedback.append(Component.literal(profile.getName() + " is already on the whitelist.\n").withStyle(ChatFormatting.YELLOW));
                                                }
                                            }
                                            int finalCount = count;
                                            context.getSource().sendSuccess(() -> feedback, false);
                                            // The result is the number of profiles counted as
                                            // added: adding two players where one is already
                                            // listed returns 1, and it returns 0 if all were
                                            // present.
                                            return finalCount;
                                        })
                                )
                        )
                        .then(Commands.literal("remove")
                                .then(Commands.argument("players", GameProfileArgument.gameProfile())
                                        .executes(context -> {
                                            Collection<GameProfile> profiles = GameProfileArgument.getGameProfiles(context, "players");
                                            int count = 0;
                                            var feedback = Component.literal("");
                                            for (GameProfile profile : profiles) {
                                                // Mirror of add: a true result is reported and
                                                // counted as a removal, and false means the player
                                                // was not listed.
                                                if (AntiCheatHandler.removeFromWhitelist(profile.getId())) {
                                                    feedback.append(Component.literal("Removed " + profile.getName() + " from whitelist.\n").withStyle(ChatFormatting.RED));
                                                    count++;
                                                } else {
                                                    feedback.append(Component.literal(profile.getName() + " is not on the whitelist.\n").withStyle(ChatFormatting.YELLOW));
                                                }
                                            }
                                            int finalCount = count;
                                            context.getSource().sendSuccess(() -> feedback, false);
                                            // Returns how many removals were counted; removing
                                            // three players when only one was listed yields 1.
                                            return finalCount;
                                        })
                                )
                        )
                        .then(Commands.literal("list")
                                .executes(context -> {
                                    // An empty set returns early with a fixed message and result
                                    // 1.
                                    Set<UUID> whitelist = AntiCheatHandler.getWhitelistedPlayers();
                                    if (whitelist.isEmpty()) {
                                        context.getSource().sendSuccess(() -> Component.literal("Whitelist is empty."), false);
                                        return 1;
                                    }
                                    MutableComponent message = Component.literal("Whitelisted Players (" + whitelist.size() + "):\n").withStyle(ChatFormatting.GOLD);
                                    // Names are looked up in the server's profile cache so the
                                    // list can show readable names for stored UUIDs.
                                    GameProfileCache profileCache = context.getSource().getServer().getProfileCache();
                                    for (UUID uuid : whitelist) {
                                        // If the cache has no profile for a UUID, the UUID string
                                        // stands in as the name.
                                        String name = profileCache.get(uuid).map(GameProfile::getName).orElse(uuid.toString());
                                        // Each line shows the name followed by the UUID in dark
                                        // gray, so the exact id stays visible even when a name was
                                        // found.
                                        message.append(Component.literal("- " + name + " (").withStyle(ChatFormatting.GRAY)
                                                .append(Component.literal(uuid.toString()).withStyle(ChatFormatting.DARK_GRAY))
                                                .append(Component.literal(")\n")));
                                    }
                                    context.getSource().sendSuccess(() -> message, false);
                                    // The result is the whitelist size, for example 4 when four
                                    // UUIDs are listed, while the empty case above returns 1
                                    // rather than 0.
                                    return whitelist.size();
                                })
                        )
                )
        );
    }
}

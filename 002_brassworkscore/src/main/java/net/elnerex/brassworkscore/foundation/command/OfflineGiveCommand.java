/*
 * Adds /brassworks offlinegive, which needs permission level 2 and gives an item to one or more
 * game profiles, whether online or not. execute looks up the item in the registry and builds one
 * stack. It then queues a copy of that stack in the overworld's OfflineItemBuffer for each target.
 * Targets who are online are given their queue right away with tryGiveItems. PlushieCommand also
 * calls execute, so changes to its behaviour or return value reach both commands.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.content.leaderboard.helper.PlayerNameCacheHelper;
import net.elnerex.brassworkscore.content.offlinegive.OfflineItemBuffer;

public class OfflineGiveCommand {
    /**
     * The count argument may be left out, and then defaults to 1. When given, Brigadier keeps it
     * within 1 to 6400 before execute runs.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("brassworks").then(
                        Commands.literal("offlinegive")
                                .requires(cs -> cs.hasPermission(2))
                                .then(Commands.argument("targets", GameProfileArgument.gameProfile())
                                        .then(Commands.argument("item", ResourceLocationArgument.id())
                                                .executes(ctx -> execute(
                                                        ctx.getSource(),
                                                        GameProfileArgument.getGameProfiles(ctx, "targets"),
                                                        ResourceLocationArgument.getId(ctx, "item"),
                                                        1
                                                ))
                                                .then(Commands.argument("count", IntegerArgumentType.integer(1, 6400))
                                                        .executes(ctx -> execute(
                                                                ctx.getSource(),
                                                                GameProfileArgument.getGameProfiles(ctx, "targets"),
                                                                ResourceLocationArgument.getId(ctx, "item"),
                                                                IntegerArgumentType.getInteger(ctx, "count")
                                                        ))
                                                )
                                        )
                                )
                )
        );
    }

    /**
     * Returns the number of target profiles, or 0 if the item id is not registered. For two
     * targets with count 64, two separate 64-item stacks are queued and the result is 2.
     */
    public static int execute(CommandSourceStack source, Collection<GameProfile> targets, ResourceLocation itemId, int count) {
        // An id with no registered item becomes null here. The command then fails before any stack
        // is built or the buffer is touched.
        Item item = BuiltInRegistries.ITEM.getOptional(itemId).orElse(null);

        if (item == null) {
            source.sendFailure(Component.literal("Unknown item: " + itemId));
            return 0;
        }
        ItemStack stack = new ItemStack(item, count);
        OfflineItemBuffer buffer = OfflineItemBuffer.get(source.getServer().overworld());

        for (GameProfile profile : targets) {
            UUID uuid = profile.getId();
            // Prefers the name from the cache helper. If the helper returns null or the literal
            // "Unknown", the name from the parsed profile is used instead.
            String playerName = PlayerNameCacheHelper.getPlayerName(source.getServer(), uuid);
            if (playerName == null || playerName.equals("Unknown")) {
                playerName = profile.getName();
            }

            ServerPlayer onlinePlayer = source.getServer().getPlayerList().getPlayer(uuid);
            // Each target gets its own copy, so changes to one queued stack cannot reach another
            // target's entry or the shared template. Queuing happens before the online check, so
            // online players receive items through the same buffer path.
            buffer.queueItem(uuid, stack.copy());

            if (onlinePlayer != null) {
                // Tries to empty the buffer into the online player at once. The message says
                // "attempted" because the result of tryGiveItems is not checked.
                buffer.tryGiveItems(onlinePlayer);
                // Copied into an effectively final local so the feedback lambda can capture it,
                // since playerName may have been reassigned above.
                String finalPlayerName = playerName;
                source.sendSuccess(() -> Component.literal("Attempted to give " + stack.getHoverName().getString() + " to online player " + finalPlayerName), true);
            } else {
                String finalPlayerName = playerName;
                source.sendSuccess(() -> Component.literal("Queued " + stack.getHoverName().getString() + " for offline player " + finalPlayerName), true);
            }
        }

        return targets.size();
    }
}

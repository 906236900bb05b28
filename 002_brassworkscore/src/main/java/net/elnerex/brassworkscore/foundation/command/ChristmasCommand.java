/*
 * Registers the operator-only christmasadmin command, which opens the calendar screen, hands out a
 * day's reward, or pins the event to a fixed day. setday and resetday write the forced day into
 * the level's ChristmasDataManager. claim marks the day claimed for the target, gives a copy of
 * the configured reward, and then sends the target a calendar packet so the client view matches
 * the saved claims. The bare command and claim check whether the server is dedicated in opposite
 * directions: the screen opens only when the server is not dedicated, and claims succeed only on a
 * dedicated server.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.content.christmas.ChristmasDataManager;
import net.elnerex.brassworkscore.content.christmas.ChristmasUtils;
import net.elnerex.brassworkscore.content.christmas.packet.S2CChristmasCalendarDataPacket;
import net.elnerex.brassworkscore.foundation.PacketHandler;
import net.elnerex.brassworkscore.foundation.gui.UIUtils;

public class ChristmasCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 on this root node gates every subcommand below it.
        dispatcher.register(Commands.literal("christmasadmin")
                .requires(source -> source.hasPermission(2))

                .executes(context -> {
                    if (context.getSource().getEntity() instanceof ServerPlayer player) {

                        // The screen opens only when the server is not dedicated; on a dedicated
                        // server, and for sources that are not players, execution falls through to
                        // the failure message.
                        if(!((ServerPlayer) context.getSource().getEntity()).server.isDedicatedServer()){
                            UIUtils.openChristmasUI(player);
                            return 1;
                        }
                    }
                    context.getSource().sendFailure(Component.literal("This command can only be run by a player."));
                    return 0;
                })

                .then(Commands.literal("claim")
                        .then(Commands.argument("day", IntegerArgumentType.integer(1, 24))
                                .executes(context -> claimReward(
                                        context.getSource(),
                                        context.getSource().getPlayerOrException(),
                                        IntegerArgumentType.getInteger(context, "day")
                                ))
                                .then(Commands.argument("target", EntityArgument.player())
                                        .executes(context -> claimReward(
                                                context.getSource(),
                                                EntityArgument.getPlayer(context, "target"),
                                                IntegerArgumentType.getInteger(context, "day")
                                        ))
                                )
                        )
                )

                .then(Commands.literal("setday")
                        .then(Commands.argument("day", IntegerArgumentType.integer(1, 24))
                                .executes(context -> {
                                    // The argument limits day to 1 through 24, so setForcedDay
                                    // never receives a value outside that range from this path.
                                    int day = IntegerArgumentType.getInteger(context, "day");
                                    ChristmasDataManager data = ChristmasDataManager.get(context.getSource().getLevel());
                                    data.setForcedDay(day);
                                    context.getSource().sendSuccess(() -> Component.literal("Christmas Event forced to Day " + day), true);
                                    return 1;
                                })
                        )
                )

                .then(Commands.literal("resetday")
                        .executes(context -> {
                            ChristmasDataManager data = ChristmasDataManager.get(context.getSource().getLevel());
                            // -1 is the value that returns the day to the time-based calculation,
                            // as the message reports.
                            data.setForcedDay(-1);
                            context.getSource().sendSuccess(() -> Component.literal("Christmas Event reset to automatic time-based calculation."), true);
                            return 1;
                        })
                )
        );
    }

    private static int claimReward(CommandSourceStack source, ServerPlayer target, int day) {

        // Refuses every claim unless the target's server is dedicated.
        if(!target.server.isDedicatedServer()){
            source.sendFailure(Component.literal("Nu Uh, You though u could find out the rewards early, get gud loser!"));
            return 0;
        }

        // Mark the day as claimed before giving the item
        ChristmasDataManager data = ChristmasDataManager.get(target.serverLevel());
        // The check stops a repeat claim from writing the same day again, but the reward is still
        // given when the day was already claimed.
        if (!data.hasClaimed(target.getUUID(), day)) {
            data.setClaimed(target.getUUID(), day);
        }

        ItemStack reward = ChristmasUtils.getRewardForDay(day);
        // An unconfigured day returns failure after the day has already been marked claimed above.
        if (reward.isEmpty()) {
            source.sendFailure(Component.literal("No reward configured for day " + day));
            return 0;
        }

        // Inventory.add may shrink the stack it is given, so working on a copy leaves the
        // configured reward untouched, and whatever add could not place is what gets dropped.
        ItemStack toGive = reward.copy();

        if (!target.getInventory().add(toGive)) {
            // The dropped item has no pickup delay and is targeted at the player's UUID.
            ItemEntity itemEntity = target.drop(toGive, false);
            if (itemEntity != null) {
                itemEntity.setNoPickUpDelay();
                itemEntity.setTarget(target.getUUID());
            }
            // This note is sent in addition to the final success message, not instead of it.
            source.sendSuccess(() -> Component.literal("Inventory full. Dropped reward for " + target.getName().getString()), true);
        }

        // Sync new data
        int currentServerDay = ChristmasUtils.getServerCurrentDay(target.serverLevel());
        // The packet carries the server's current day, whether that day is claimed, and the full
        // claimed list, not the day just given.
        PacketHandler.sendToPlayer(target, new S2CChristmasCalendarDataPacket(
                currentServerDay,
                data.hasClaimed(target.getUUID(), currentServerDay),
                data.getClaimedDaysList(target.getUUID())
        ));

        source.sendSuccess(() -> Component.literal("Gave Day " + day + " reward to " + target.getName().getString()), true);
        return 1;
    }
}

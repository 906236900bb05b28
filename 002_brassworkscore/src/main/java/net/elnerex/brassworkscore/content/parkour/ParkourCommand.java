/*
 * Registers the /brassworks parkour command tree. Its subcommands build maps (create, setstart,
 * wand), run a race session (start, stop, finish, list) and change options (config showCompletion,
 * ghost). Each executor first calls checkEnabled, which sends a failure message and makes the
 * executor return 0 when the parkour config switch is off. Otherwise the executor passes the work
 * to the level's ParkourManager, which holds the maps and the session state. The wand subcommand
 * hands out a named blaze rod, and ParkourEvents reads that name to add checkpoints on
 * right-click.
 */
package net.elnerex.brassworkscore.content.parkour;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;

public class ParkourCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("brassworks")
                .then(Commands.literal("parkour")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("create")
                                .then(Commands.argument("name", StringArgumentType.word())
                                        .executes(ctx -> {
                                            // A result of 0 tells Brigadier the command did
                                            // nothing; the failure message comes from
                                            // checkEnabled.
                                            if(!checkEnabled(ctx.getSource())) return 0;

                                            String name = StringArgumentType.getString(ctx, "name");
                                            ParkourManager manager = ParkourManager.get(ctx.getSource().getLevel());
                                            // The manager stores the map with a plain put under
                                            // this name, so reusing a name replaces the old map
                                            // and its checkpoints with an empty one.
                                            manager.createMap(name);
                                            ctx.getSource().sendSuccess(() -> Component.literal("Parkour map '" + name + "' created."), true);
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("setstart")
                                .then(Commands.argument("map", StringArgumentType.word())
                                        .executes(ctx -> {
                                            if(!checkEnabled(ctx.getSource())) return 0;

                                            String name = StringArgumentType.getString(ctx, "map");
                                            // Throws a command error when the source is not a
                                            // player, such as the console, because the start point
                                            // comes from the caller's position.
                                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                                            // An unknown map name falls through with no message,
                                            // but the command still returns 1.
                                            ParkourMap map = ParkourManager.get(ctx.getSource().getLevel()).getMap(name);
                                            if (map != null) {
                                                // The start is the block position the caller is
                                                // standing in.
                                                map.setStartPosition(player.blockPosition());
                                                // The map object lives inside the manager's saved
                                                // data, so the manager must be marked dirty for the
                                                // new start to be written to disk.
                                                ParkourManager.get(ctx.getSource().getLevel()).setDirty();
                                                ctx.getSource().sendSuccess(() -> Component.literal("Start position set for " + name), true);
                                            }
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("wand")
                                .then(Commands.argument("map", StringArgumentType.word())
                                        .executes(ctx -> {
                                            if(!checkEnabled(ctx.getSource())) return 0;

                                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                                            String mapName = StringArgumentType.getString(ctx, "map");

                                            ItemStack stick = new ItemStack(Items.BLAZE_ROD);
                                            // ParkourEvents matches this exact "Parkour Wand: "
                                            // prefix. The map name after it is not checked here,
                                            // so a wand for a missing map simply does nothing when
                                            // used.
                                            stick.set(DataComponents.CUSTOM_NAME, Component.literal("Parkour Wand: " + mapName));
                                            player.getInventory().add(stick);
                                            ctx.getSource().sendSuccess(() -> Component.literal("Given wand for map: " + mapName), false);
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("start")
                                .then(Commands.argument("map", StringArgumentType.word())
                                        .executes(ctx -> {
                                            if(!checkEnabled(ctx.getSource())) return 0;
                                            String name = StringArgumentType.getString(ctx, "map");
                                            // Feedback comes from the manager's broadcast. A
                                            // missing map, or one with no start set, is ignored
                                            // silently and the command still returns 1.
                                            ParkourManager.get(ctx.getSource().getLevel()).startSession(name, ctx.getSource().getLevel());
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("stop")
                                .executes(ctx -> {
                                    if(!checkEnabled(ctx.getSource())) return 0;
                                    // Writes the results log and ends the session; it does nothing
                                    // when no session is running.
                                    ParkourManager.get(ctx.getSource().getLevel()).stopSession(ctx.getSource().getLevel());
                                    return 1;
                                })
                        )
                        .then(Commands.literal("finish")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> {
                                            if(!checkEnabled(ctx.getSource())) return 0;

                                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                            ParkourManager manager = ParkourManager.get(ctx.getSource().getLevel());

                                            // Takes the same path as reaching the last checkpoint,
                                            // so the time is measured from the session start and
                                            // an already finished player is left unchanged.
                                            manager.finishPlayer(target, ctx.getSource().getServer());

                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("config")
                                .then(Commands.literal("showCompletion")
                                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                                .executes(ctx -> {
                                                    if(!checkEnabled(ctx.getSource())) return 0;
                                                    boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
                                                    // Stored in the manager's saved data, so the setting
                                                    // outlives a restart.
                                                    ParkourManager.get(ctx.getSource().getLevel()).setShowCompletionPercentage(enabled);
                                                    ctx.getSource().sendSuccess(() -> Component.literal("Completion percentage display set to: " + enabled), true);
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(Commands.literal("list")
                                .executes(ctx -> {
                                    if(!checkEnabled(ctx.getSource())) return 0;
                                    ParkourManager manager = ParkourManager.get(ctx.getSource().getLevel());
                                    // The list is empty when no session is running, and the
                                    // command then prints nothing.
                                    List<Component> report = manager.getPlayerPositionsReport(ctx.getSource().getLevel());
                                    for (Component line : report) {
                                        // One feedback message per report line; false keeps these
                                        // lines from being echoed to other operators.
                                        ctx.getSource().sendSuccess(() -> line, false);
                                    }
                                    return 1;
                                })
                        )
                        .then(Commands.literal("ghost")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .then(Commands.argument("active", BoolArgumentType.bool())
                                                .executes(ctx -> {
                                                    if(!checkEnabled(ctx.getSource())) return 0;
                                                    ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
                                                    boolean active = BoolArgumentType.getBool(ctx, "active");
                                                    // Sets or clears the ghost tag on the target and
                                                    // sends the target a packet with the new state.
                                                    ParkourManager.get(ctx.getSource().getLevel()).setGhostMode(player, active);
                                                    ctx.getSource().sendSuccess(() -> Component.literal("Ghost Mode for " + player.getName().getString() + " set to " + active), true);
                                                    // Goes to the target player, who may not be the
                                                    // operator who ran the command.
                                                    player.sendSystemMessage(Component.literal("Ghost Mode " + (active ? "Enabled" : "Disabled") + ". Other players are now " + (active ? "transparent." : "normal.")));
                                                    return 1;
                                                })
                                        )
                                )
                        )
                )
        );
    }

    /**
     * The switch is read on each call rather than stored here.
     */
    private static boolean checkEnabled(CommandSourceStack source) {
        if (!ServerConfig.PARKOUR_ENABLED.get()) {
            source.sendFailure(Component.literal("Parkour system is disabled in Server Config."));
            return false;
        }
        return true;
    }
}

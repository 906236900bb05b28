// Stand-in for Minecraft's TeleportCommand: only the members this project calls.
package net.minecraft.server.commands;

import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** /tp [targets] &lt;location&gt; (operators): moves the targets, or the source itself, to the location. */
public class TeleportCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("tp").requires(source -> source.hasPermission(2))
                .then(Commands.argument("location", Vec3Argument.vec3())
                        .executes(ctx -> teleport(ctx.getSource(), List.of(ctx.getSource().getPlayerOrException()), Vec3Argument.getVec3(ctx, "location"))))
                .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.argument("location", Vec3Argument.vec3())
                                .executes(ctx -> teleport(ctx.getSource(), EntityArgument.getPlayers(ctx, "targets"), Vec3Argument.getVec3(ctx, "location"))))));
    }

    private static int teleport(CommandSourceStack source, Collection<ServerPlayer> targets, Vec3 pos) throws CommandSyntaxException {
        // Only the position changes in this stub; Minecraft's /tp can move any entity, not only
        // players, and handles rotation too.
        for (ServerPlayer target : targets) target.teleportTo(pos.x, pos.y, pos.z);
        source.sendSuccess(() -> Component.literal("Teleported " + targets.size() + " entities to " + pos.x + ", " + pos.y + ", " + pos.z), true);
        return targets.size();
    }
}

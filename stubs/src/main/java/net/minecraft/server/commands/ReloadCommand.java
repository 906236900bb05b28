// Stand-in for Minecraft's ReloadCommand: only the members this project calls.
package net.minecraft.server.commands;

import java.util.List;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/** /reload (operators): reloads the server's data packs. */
public class ReloadCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("reload").requires(source -> source.hasPermission(2)).executes(context -> {
            CommandSourceStack source = context.getSource();
            source.sendSuccess(() -> Component.literal("Reloading!"), true);
            // No pack ids, unlike Minecraft's selected packs.
            source.getServer().reloadResources(List.of());
            return 0;
        }));
    }
}

// Stand-in for NeoForge's ClientCommandHandler: only the members this project calls.
package net.neoforged.neoforge.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The client-side command dispatcher, filled by posting RegisterClientCommandsEvent on the game
 * bus ({@link #init}, done on first use if the host has not). {@link #runCommand} runs a typed
 * command here when it is a client command; an unknown command or argument is left to the server.
 */
public final class ClientCommandHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ClientCommandHandler.class);
    private static CommandDispatcher<CommandSourceStack> commands;

    private ClientCommandHandler() {
    }

    /** Builds the dispatcher anew (the host calls it when the local player joins a world). */
    public static synchronized void init(CommandBuildContext context) {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher, context));
        commands = dispatcher;
    }

    public static synchronized CommandDispatcher<CommandSourceStack> getDispatcher() {
        // Built on first use with a null build context; the real getter only returns the
        // dispatcher and never builds it.
        if (commands == null) init(null);
        return commands;
    }

    /** Runs the command (no leading slash) if it is a client command; false when the server should get it. */
    public static boolean runCommand(String command) {
        CommandDispatcher<CommandSourceStack> dispatcher = getDispatcher();
        ParseResults<CommandSourceStack> parse = dispatcher.parse(command, getSource());
        if (parse.getReader().canRead() ? parse.getExceptions().size() != 1 : parse.getContext().getCommand() == null) {
            return false; // unknown (or incomplete) command or argument: not a client command
        }
        try {
            dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            chat(Component.literal(e.getMessage()).withStyle(ChatFormatting.RED));
        } catch (RuntimeException e) {
            LOGGER.error("Error executing client command \"{}\"", command, e);
            chat(Component.literal("An unexpected error occurred trying to execute that command").withStyle(ChatFormatting.RED));
        }
        return true;
    }

    public static ClientCommandSourceStack getSource() {
        LocalPlayer player = Minecraft.getInstance().player;
        int permission = 0;
        while (permission < 4 && player != null && player.hasPermissions(permission + 1)) permission++;
        return player == null
                ? new ClientCommandSourceStack(null, null, null, 0, "", Component.empty(), null)
                : new ClientCommandSourceStack(player, player.position(), player.getRotationVector(), permission,
                        player.getName().getString(), player.getDisplayName(), player);
    }

    private static void chat(Component message) {
        Minecraft.getInstance().gui.getChat().addMessage(message);
    }
}

// Stand-in for Minecraft's Commands: only the members this project calls.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Holds the server's command dispatcher and runs typed command lines through it. */
public class Commands {
    private static final Logger LOGGER = LoggerFactory.getLogger(Commands.class);

    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_MODERATORS = 1;
    public static final int LEVEL_GAMEMASTERS = 2;
    public static final int LEVEL_ADMINS = 3;
    public static final int LEVEL_OWNERS = 4;

    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** The vanilla commands the project runs itself. */
    public Commands() {
        // Only reload and teleport are registered; Minecraft's constructor takes a selection and a
        // build context and registers every vanilla command.
        net.minecraft.server.commands.ReloadCommand.register(dispatcher);
        net.minecraft.server.commands.TeleportCommand.register(dispatcher);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a line as typed in chat (a leading '/' is dropped); errors go to the source as failures. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        performCommand(dispatcher.parse(line, source), line);
    }

    public void performCommand(ParseResults<CommandSourceStack> parse, String command) {
        CommandSourceStack source = parse.getContext().getSource();
        try {
            dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage().getString()));
            if (e.getContext() != null) {
                // Minecraft builds this line itself, with the bad part underlined and clickable;
                // here Brigadier's plain context string is sent.
                source.sendFailure(Component.literal(e.getContext()).withStyle(ChatFormatting.GRAY));
            }
        } catch (Exception e) {
            LOGGER.error("Command exception: /{}", command, e);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }
}

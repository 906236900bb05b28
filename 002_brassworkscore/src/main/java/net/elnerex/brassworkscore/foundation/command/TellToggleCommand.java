/*
 * Lets the client user send all ordinary chat as whispers to one chosen player. "telltoggle" and
 * "msgtoggle" share the same static target and differ only in the label shown in replies. The
 * target is kept in config/brassworkscore/tell_target.txt, relative to the working directory: load
 * reads it and saveTellTarget writes it after each change. handleChatEvent uses the target to
 * rewrite outgoing non-command chat as a /tell command.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.elnerex.brassworkscore.Brassworkscore;

public class TellToggleCommand {

	/**
	 * null means the toggle is off; any other value is the player name used after /tell.
	 */
	private static String tellTargetPlayer = null;
	private static final Path TELL_TARGET_FILE =
			Paths.get("config", "brassworkscore", "tell_target.txt");

	/**
	 * A missing file leaves the current target as it is; a file holding only whitespace turns the
	 * toggle off. A read error is only logged.
	 */
	public static void load() {
		try {
			Files.createDirectories(TELL_TARGET_FILE.getParent());

			if (Files.exists(TELL_TARGET_FILE)) {
				String target = Files.readString(TELL_TARGET_FILE).trim();
				if (!target.isEmpty()) {
					tellTargetPlayer = target;
					Brassworkscore.LOGGER.info("Loaded tell toggle target: " + tellTargetPlayer);
				} else {
					tellTargetPlayer = null;
				}
			}
		} catch (IOException e) {
			Brassworkscore.LOGGER.error("Failed to load tell toggle target", e);
		}
	}

	private static void saveTellTarget() {
		try {
			Files.createDirectories(TELL_TARGET_FILE.getParent());
			// An off toggle is saved as an empty file, which load reads back as null.
			String content = (tellTargetPlayer == null) ? "" : tellTargetPlayer;
			Files.writeString(TELL_TARGET_FILE, content,
					StandardOpenOption.CREATE,
					StandardOpenOption.TRUNCATE_EXISTING);
		} catch (IOException e) {
			Brassworkscore.LOGGER.error("Failed to save tell toggle target", e);
		}
	}

	public static void registerCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
		registerTellCmd(dispatcher, "telltoggle", "Tell");
		registerTellCmd(dispatcher, "msgtoggle", "Msg");
	}

	private static void registerTellCmd(CommandDispatcher<CommandSourceStack> dispatcher, String cmdName, String name) {
		dispatcher.register(
				Commands.literal(cmdName)
						.executes(context -> {
							// With no argument the command can only turn the toggle off; when it
							// is already off it shows how to turn it on.
							if (tellTargetPlayer != null) {
								tellTargetPlayer = null;
								saveTellTarget();
								context.getSource().sendSystemMessage(Component.literal(name + " Toggle: OFF"));
							} else {
								// The hint names /telltoggle even when run as msgtoggle.
								context.getSource().sendSystemMessage(Component.literal(name + " Toggle: OFF. Use /telltoggle <playername> to enable."));
							}
							return 1;
						})
						.then(
								Commands.argument("player", StringArgumentType.word())
										.suggests((context, builder) ->
												SharedSuggestionProvider.suggest(
														context.getSource().getOnlinePlayerNames(),
														builder
												)
										)
										.executes(context -> {
											String newTarget =
													StringArgumentType.getString(context, "player");

											// equalsIgnoreCase(null) is false, so the first call
											// always sets the target. Giving the current target
											// again in any case, such as "steve" for "Steve",
											// turns the toggle off.
											if (newTarget.equalsIgnoreCase(tellTargetPlayer)) {
												tellTargetPlayer = null;
												saveTellTarget();
												context.getSource().sendSystemMessage(Component.literal(name + " Toggle: OFF"));
											} else {
												tellTargetPlayer = newTarget;
												saveTellTarget();
												context.getSource().sendSystemMessage(
														Component.literal(name + " Toggle: ON. All messages will be sent to " + tellTargetPlayer)
												);
											}
											return 1;
										})
						)
		);
	}

	public static void handleChatEvent(ClientChatEvent event) {
		String originalMessage = event.getMessage();

		// Messages starting with "/" are left alone, so commands typed while the toggle is on
		// still run as normal.
		if (tellTargetPlayer != null && !originalMessage.startsWith("/")) {
			String newMessage = "/tell " + tellTargetPlayer + " " + originalMessage;

			Minecraft mc = Minecraft.getInstance();
			if (mc.player != null && mc.player.connection != null) {
				// sendCommand takes the command without its slash, so the leading "/" is removed
				// first.
				mc.player.connection.sendCommand(newMessage.substring(1));
			}

			// Adds the rewritten "/tell ..." line to chat history, so pressing up recalls the
			// whisper form and not the original text.
			mc.gui.getChat().addRecentChat(newMessage);

			// Cancelling stops the original text from also going out as public chat. It happens
			// even when there is no player connection, in which case the message is dropped.
			event.setCanceled(true);
		}
	}
}

/*
 * Registers a client-side "brassworks" command tree with three branches: "dump <type>" writes a
 * sorted list of registry keys, mod ids, resource packs, tags or the held item's serialized form
 * to a file in the game directory, while "renderText <text>" and "wiki" open screens. register
 * builds the Brigadier tree, and the dump branch lowercases its argument and hands it to
 * executeDump. executeDump picks a list and a file name for the type, writes the file, and replies
 * in chat with a clickable link to it. Screen changes are handed to Minecraft's executor instead
 * of being made inside the command callback.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforgespi.language.IModInfo;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.wiki.WikiScreen;
import net.elnerex.brassworkscore.foundation.gui.internal.AtlasDumpScreen;
import net.elnerex.brassworkscore.foundation.gui.internal.TextDumpScreen;
import net.elnerex.brassworkscore.foundation.util.ItemSerializationHelper;

public class DumpCommand {

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("brassworks")
				.then(Commands.literal("dump")
						.then(Commands.argument("type", StringArgumentType.word())
								.suggests((context, builder) -> {
									// These suggestions only help with completion; the argument
									// accepts any single word, and unknown words reach the default
									// branch of executeDump.
									List<String> suggestions = List.of("items", "mods", "blocks", "fluids", "entities", "resourcepacks", "biomes", "effects", "enchantments", "tags", "recipetype", "itematlas", "held_item_nbt");
									for (String s : suggestions) {
										builder.suggest(s);
									}
									return builder.buildFuture();
								})
								.executes(context -> {
									// Locale.ROOT keeps the match locale-independent, so "ITEMS"
									// becomes "items" even under a Turkish locale, where default
									// lowercasing would give a dotless i.
									final String type = StringArgumentType.getString(context, "type").toLowerCase(Locale.ROOT);

									return executeDump(context.getSource(), type);
								})
						)
				)
				.then(Commands.literal("renderText")
						.then(Commands.argument("text", StringArgumentType.greedyString())
								.executes(context -> {
									// greedyString takes the rest of the input, spaces included.
									String text = StringArgumentType.getString(context, "text");
									// The screen switch is queued on Minecraft's executor, so the
									// chat reply below can be sent before the screen actually
									// opens.
									Minecraft.getInstance().execute(() -> Minecraft.getInstance().setScreen(new TextDumpScreen(text)));
									context.getSource().sendSuccess(() -> Component.literal("Rendering text to file..."), false);
									return 1;
								})
						)
				)
				.then(Commands.literal("wiki")
						.executes(context -> {
							Minecraft.getInstance().execute(() -> Minecraft.getInstance().setScreen(new WikiScreen()));
							return 1;
						})
				)
		);
	}

	/**
	 * Returns 0 only for rejected input (unknown type, no player, empty hand); a failed write is
	 * logged and reported in chat but still returns 1.
	 */
	private static int executeDump(CommandSourceStack source, String type) {
		List<String> list = new ArrayList<>();
		// Only "mods" is written as JSON; every other type is newline-joined text.
		boolean isJson = type.equals("mods");
		// Every branch either assigns dumpFile or returns early, so it is definitely assigned by
		// the time the write step runs.
		Path dumpFile;

		try {
			Minecraft mc = Minecraft.getInstance();

			switch (type) {
				case "items" -> {
					list = BuiltInRegistries.ITEM.keySet().stream().map(ResourceLocation::toString).sorted().toList();
					dumpFile = FMLPaths.GAMEDIR.get().resolve("itemlist_dump.txt");
				}
				case "mods" -> {
					list = ModList.get().getMods().stream().map(IModInfo::getModId).sorted().toList();
					dumpFile = FMLPaths.GAMEDIR.get().resolve("modlist_dump.json");
				}
				case "blocks" -> {
					list = BuiltInRegistries.BLOCK.keySet().stream().map(ResourceLocation::toString).sorted().toList();
					dumpFile = FMLPaths.GAMEDIR.get().resolve("blocklist_dump.txt");
				}
				case "fluids" -> {
					list = BuiltInRegistries.FLUID.keySet().stream().map(ResourceLocation::toString).sorted().toList();
					dumpFile = FMLPaths.GAMEDIR.get().resolve("fluidlist_dump.txt");
				}
				case "entities" -> {
					list = BuiltInRegistries.ENTITY_TYPE.keySet().stream().map(ResourceLocation::toString).sorted().toList();
					dumpFile = FMLPaths.GAMEDIR.get().resolve("entitylist_dump.txt");
				}
				case "resourcepacks" -> {
					// Packs are keyed as "title - description" and sorted by that combined text.
					list = mc.getResourcePackRepository().getAvailablePacks().stream()
							.map(pack -> pack.getTitle().getString() + " - " + pack.getDescription().getString())
							.sorted().toList();
					dumpFile = FMLPaths.GAMEDIR.get().resolve("resourcepacklist_dump.txt");
				}
				case "biomes" -> {
					// Biomes, enchantments and tags come from the connection's registry access, so
					// getConnection() is null outside a world; the resulting exception lands in
					// the catch below.
					list = mc.getConnection().registryAccess().registryOrThrow(Registries.BIOME).keySet().stream().map(ResourceLocation::toString).sorted().toList();
					dumpFile = FMLPaths.GAMEDIR.get().resolve("biomelist_dump.txt");
				}
				case "effects" -> {
					// Each line is the effect id followed by its translation key in parentheses.
					list = BuiltInRegistries.MOB_EFFECT.entrySet().stream()
							.map(entry -> entry.getKey().location() + " (" + entry.getValue().getDescriptionId() + ")")
							.sorted().toList();
					dumpFile = FMLPaths.GAMEDIR.get().resolve("effectlist_dump.txt");
				}
				case "enchantments" -> {
					list = mc.getConnection().registryAccess().registryOrThrow(Registries.ENCHANTMENT).keySet().stream().map(ResourceLocation::toString).sorted().toList();
					dumpFile = FMLPaths.GAMEDIR.get().resolve("enchantmentlist_dump.txt");
				}
				case "tags" -> {
					// Tags from every registry are flattened into "registry -> tag" lines; for
					// example, a block tag "minecraft:logs" becomes "minecraft:block ->
					// minecraft:logs".
					list = mc.getConnection().registryAccess().registries()
							.flatMap(reg -> reg.value().getTags()
									.map(tag -> reg.key().location() + " -> " + tag.getFirst().location())
							)
							.sorted().toList();
					dumpFile = FMLPaths.GAMEDIR.get().resolve("tags_dump.txt");
				}
				case "recipetype" -> {
					list = BuiltInRegistries.RECIPE_TYPE.keySet().stream().map(ResourceLocation::toString).sorted().toList();
					dumpFile = FMLPaths.GAMEDIR.get().resolve("recipetypelist_dump.txt");
				}
				case "itematlas" -> {
					// Returns before the write step; the player check runs again when the queued
					// task executes, and the screen is skipped if the player is gone by then.
					mc.execute(() -> {
						if (mc.player != null) {
							mc.setScreen(new AtlasDumpScreen());
						}
					});
					source.sendSuccess(() -> Component.literal("Starting Item Atlas Dump... Please wait."), false);
					return 1;
				}
				case "held_item_nbt" -> {
					LocalPlayer player = mc.player;
					if (player == null) {
						source.sendFailure(Component.literal("Client player not found. Are you in-game?"));
						return 0;
					}
					ItemStack stack = player.getMainHandItem();
					if (stack.isEmpty()) {
						source.sendFailure(Component.literal("You are not holding an item!"));
						return 0;
					}
					// The serialized stack becomes a one-entry list, so the file holds just that
					// text and the message reports 1 entry.
					String serialized = ItemSerializationHelper.serializeItemStack(stack, player.registryAccess());
					list = List.of(serialized);
					dumpFile = FMLPaths.GAMEDIR.get().resolve("held_item_nbt.txt");
				}
				default -> {
					source.sendFailure(Component.literal("Invalid dump type!"));
					return 0;
				}
			}

			// Each entry is quoted, with inner double quotes escaped; for example, ids a and b
			// become "[\n  \"a\",\n  \"b\"\n]", and an empty list gives "[\n\n]".
			if (isJson) {
				String jsonArray = "[\n" + list.stream()
						.map(s -> "  \"" + s.replace("\"", "\\\"") + "\"")
						.collect(Collectors.joining(",\n")) + "\n]";
				Files.writeString(dumpFile, jsonArray);
			} else {
				// Files.writeString overwrites any earlier dump of the same name and writes UTF-8.
				Files.writeString(dumpFile, String.join("\n", list));
			}

			// Only the file name is shown, but the click event opens the absolute path.
			final Component message =
					Component.literal("Dumped " + list.size() + " " + type + " entries to ")
							.append(Component.literal(dumpFile.getFileName().toString())
									.withStyle(Style.EMPTY
											.withColor(ChatFormatting.GREEN)
											.withUnderlined(true)
											.withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, dumpFile.toAbsolutePath().toString()))
											.withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to open file")))
									)
							)
							.append(Component.literal("."));
			// The false flag keeps the message from being broadcast to operators.
			source.sendSuccess(() -> message, false);

		} catch (Exception e) {
			// The catch covers registry lookups, serialization and file writes alike.
			Brassworkscore.LOGGER.error("Failed to dump " + type + " list", e);
			source.sendFailure(Component.literal("Failed to dump " + type + " list. See console for details."));
		}

		return 1;
	}
}

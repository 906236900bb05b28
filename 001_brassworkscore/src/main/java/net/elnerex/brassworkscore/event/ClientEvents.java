/*
 * Client-only handlers. On login, gathers the loaded mod IDs, the available resource packs (title
 * to description) and a SHA-256 of this mod's own file, then sends all three to the server in one
 * C2SClientInfoPacket. Also registers a client-side /brassworks command. Its dumpmods subcommand
 * writes the sorted mod IDs as a JSON array into the game directory, and its dumpitems subcommand
 * writes the sorted item registry IDs as plain lines there. Each then posts a clickable chat link
 * to the written file. Neither handler keeps state between calls.
 */
package net.elnerex.brassworkscore.event;

import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforgespi.language.IModInfo;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.network.PacketHandler;
import net.elnerex.brassworkscore.network.packet.C2SClientInfoPacket;
import net.elnerex.brassworkscore.util.FileHashUtil;

/**
 * Dist.CLIENT keeps these listeners off a dedicated server, where Minecraft.getInstance and client
 * command registration are not available.
 */
@EventBusSubscriber(modid = "brassworkscore", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onClientConnect(ClientPlayerNetworkEvent.LoggingIn event) {
        // IDs come in ModList order and are not sorted here, unlike the dumpmods output.
        List<String> modIds = ModList.get().getMods().stream()
                .map(IModInfo::getModId)
                .collect(Collectors.toList());

        // Reads available packs, not only enabled ones, so disabled packs are reported too. Titles
        // become the map keys. The merge function stops toMap from throwing IllegalStateException
        // on a repeated title. For example, two packs both titled "X" leave only the first one's
        // description under "X".
        Map<String, String> resourcePacks = Minecraft.getInstance().getResourcePackRepository()
                .getAvailablePacks().stream()
                .collect(Collectors.toMap(
                        pack -> pack.getTitle().getString(),
                        pack -> pack.getDescription().getString(),
                        (desc1, desc2) -> desc1 // if two packs have the same title, keep the first
                ));
        
        // An empty Optional gives the literal "HASH_FAILED" instead of a digest. That happens when
        // no container is found, and also when calculateSHA256 returns null, because Optional.map
        // turns a null result into empty.
        String modFileHash = ModList.get().getModContainerById("brassworkscore")
            .map(ModContainer::getModInfo)
            .map(IModInfo::getOwningFile)
            .map(modFile -> FileHashUtil.calculateSHA256(modFile.getFile().getFilePath()))
            .orElse("HASH_FAILED");

        // Sent once per LoggingIn event, with all three values in a single packet.
        PacketHandler.sendToServer(new C2SClientInfoPacket(modIds, resourcePacks, modFileHash));
        Brassworkscore.LOGGER.info("Sent client info (mods, resource packs, and file hash) to server.");
    }

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Registered through RegisterClientCommandsEvent, so the command runs on the client and
        // writes into the local game directory, not the server's.
        dispatcher.register(Commands.literal("brassworks")
                .then(Commands.literal("dumpmods")
                        .executes(context -> {
                            // Files.writeString by default creates or truncates, so each run
                            // replaces any earlier dump at this path.
                            Path file = FMLPaths.GAMEDIR.get().resolve("modlist_dump.json");

                            try {
                                // Sorted so the file lists IDs in the same order on every run.
                                List<String> modIds = ModList.get().getMods().stream()
                                        .map(IModInfo::getModId)
                                        .sorted()
                                        .collect(Collectors.toList());

                                // Builds the JSON by hand, with one ID per indented line and a
                                // comma after every entry but the last. For IDs a, b, c this gives
                                // commas after a and b only. An empty list yields "[\n]".
                                StringBuilder jsonArray = new StringBuilder("[\n");
                                for (int i = 0; i < modIds.size(); i++) {
                                    jsonArray.append("  \"").append(modIds.get(i)).append("\"");

                                    if (i < modIds.size() - 1) {
                                        jsonArray.append(",");
                                    }

                                    jsonArray.append("\n");
                                }
                                jsonArray.append("]");

                                Files.writeString(file, jsonArray.toString());

                                Component message = Component.literal("Successfully took a big massive doo doo dump of the modlist with " + modIds.size() + " mod IDs to ")
                                        .append(Component.literal(file.getFileName().toString())
                                                .withStyle(Style.EMPTY
                                                        .withColor(ChatFormatting.GREEN)
                                                        .withUnderlined(true)
                                                        .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, file.toAbsolutePath().toString()))
                                                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to open file")))
                                                )
                                        ).append(Component.literal(". You can now copy this list into your server config, if ur not an admin, idk wtf ur doing rn, go hug ur loved one or smthn."));

                                // Passing false means the message is not also broadcast to admins.
                                context.getSource().sendSuccess(() -> message, false);

                            } catch (IOException e) {
                                // Only IOException from the write is caught. The user gets a short
                                // failure line while the stack trace goes to the log.
                                Brassworkscore.LOGGER.error("Failed to dump mod list", e);
                                context.getSource().sendFailure(Component.literal("Failed to dump mod list. See console for details."));
                            }

                            // Returns 1 either way, so the outcome shows only through the chat
                            // message.
                            return 1;
                        })
                )

                .then(Commands.literal("dumpitems")
                        .executes(context -> {
                            Path file = FMLPaths.GAMEDIR.get().resolve("itemlist_dump.txt");

                            try {
                                // Uses full namespaced IDs such as minecraft:stone. Sorting them
                                // as strings groups the IDs by namespace.
                                List<String> itemIds = BuiltInRegistries.ITEM.keySet().stream()
                                        .map(ResourceLocation::toString)
                                        .sorted()
                                        .collect(Collectors.toList());

                                // Joined with "\n", so there is no trailing newline after the last
                                // ID.
                                Files.writeString(file, String.join("\n", itemIds));

                                Component message = Component.literal("Successfully dumped " + itemIds.size() + " item IDs to ")
                                        .append(Component.literal(file.getFileName().toString())
                                                .withStyle(Style.EMPTY
                                                        .withColor(ChatFormatting.GREEN)
                                                        .withUnderlined(true)
                                                        .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, file.toAbsolutePath().toString()))
                                                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to open file")))
                                                )
                                        ).append(Component.literal("."));

                                context.getSource().sendSuccess(() -> message, false);

                            } catch (IOException e) {
                                Brassworkscore.LOGGER.error("Failed to dump item list", e);
                                context.getSource().sendFailure(Component.literal("Failed to dump item list. See console for details."));
                            }

                            return 1;
                        })
                )
        );
    }
}

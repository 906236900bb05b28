/*
 * Registers "brassworks tab record | replay <player_count> | stop", which work on the local
 * client's player tab list. Record saves the names, latency and tab display names of listed
 * players to a JSON file in the game directory. Replay reads that file and builds fake player-info
 * entries. It hands them straight to the client packet listener as if the server had sent them.
 * The fake UUIDs are kept in activeFakePlayers so stop, or a later replay, can remove them with a
 * matching remove packet.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.loading.FMLPaths;
import net.elnerex.brassworkscore.Brassworkscore;

public class TabRecorderCommand {
    private static final java.nio.file.Path TAB_LOG_FILE = FMLPaths.GAMEDIR.get().resolve("brassworks_tab_recording.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Shared by startReplay and stopReplay; it holds the UUID of every fake entry injected since
     * the last stop, for the life of the JVM.
     */
    private static final List<UUID> activeFakePlayers = new ArrayList<>();

    /**
     * Gson serialises the fields by name, so renaming name, latency or displayNameJson changes the
     * JSON keys and makes older recordings load those fields as null or 0.
     */
    private static class RecordedPlayer {
        String name;
        int latency;
        String displayNameJson;

        public RecordedPlayer(String name, int latency, String displayNameJson) {
            this.name = name;
            this.latency = latency;
            this.displayNameJson = displayNameJson;
        }
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("brassworks")
                .then(Commands.literal("tab")
                    // /brassworks tab record
                    .then(Commands.literal("record")
                        .executes(context -> recordTabMenu(context.getSource()))
                    )
                    // /brassworks tab replay <player_count>
                    .then(Commands.literal("replay")
                        .then(Commands.argument("player_count", IntegerArgumentType.integer(1))
                            .executes(context -> {
                                int count = IntegerArgumentType.getInteger(context, "player_count");
                                return startReplay(context.getSource(), count);
                            })
                        )
                    )
                    // /brassworks tab stop
                    .then(Commands.literal("stop")
                        .executes(context -> stopReplay(context.getSource()))
                    )
                )
        );
    }

    /**
     * Works only while the client is connected. It walks the listed online players and writes them
     * to TAB_LOG_FILE, replacing any earlier recording.
     */
    private static int recordTabMenu(CommandSourceStack source) {
        Minecraft mc = Minecraft.getInstance();
        ClientPacketListener connection = mc.getConnection();

        if (connection == null) {
            source.sendFailure(Component.literal("You must be in-game to record the tab menu."));
            return 0;
        }

        List<RecordedPlayer> recordedPlayers = new ArrayList<>();

        for (PlayerInfo info : connection.getListedOnlinePlayers()) {
            // Custom tab names are stored as component JSON using the current level's registries;
            // players with no custom name store null, and replay keeps that as null.
            String displayNameJson = (info.getTabListDisplayName() != null)
                    ? Component.Serializer.toJson(info.getTabListDisplayName(), mc.level.registryAccess())
                    : null;

            recordedPlayers.add(new RecordedPlayer(
                    info.getProfile().getName(),
                    info.getLatency(),
                    displayNameJson
            ));
        }

        try (FileWriter writer = new FileWriter(TAB_LOG_FILE.toFile())) {
            GSON.toJson(recordedPlayers, writer);
            source.sendSuccess(() -> Component.literal("Tab menu RECORDED. Saved " + recordedPlayers.size() + " players to ")
                    .append(Component.literal(TAB_LOG_FILE.getFileName().toString()).withStyle(ChatFormatting.YELLOW)), false);
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Failed to save tab log", e);
            source.sendFailure(Component.literal("Failed to save file. Check console."));
        }

        // Returns 1 even after a write failure; only the missing-connection case returns 0.
        return 1;
    }

    /**
     * Builds targetCount entries by cycling through the recording. For example, with 3 recorded
     * players and a count of 7, entries 0 to 2 keep their names, 3 to 5 get "_1", and 6 gets "_2",
     * since 6 / 3 is 2.
     */
    private static int startReplay(CommandSourceStack source, int targetCount) {
        Minecraft mc = Minecraft.getInstance();
        ClientPacketListener connection = mc.getConnection();
        if (connection == null) {
            source.sendFailure(Component.literal("You must be in-game to replay the tab menu."));
            return 0;
        }

        // Clean up previous fake players to prevent duplicates
        stopReplay(null);

        List<RecordedPlayer> loadedPlayers;
        try (FileReader reader = new FileReader(TAB_LOG_FILE.toFile())) {
            // A missing or unreadable file raises IOException and is reported; an empty file makes
            // Gson return null, which the next check handles.
            loadedPlayers = GSON.fromJson(reader, new TypeToken<List<RecordedPlayer>>(){}.getType());
        } catch (IOException e) {
            source.sendFailure(Component.literal("Could not load recording file."));
            return 0;
        }

        if (loadedPlayers == null || loadedPlayers.isEmpty()) {
            source.sendFailure(Component.literal("Recording file is empty."));
            return 0;
        }

        List<ClientboundPlayerInfoUpdatePacket.Entry> fakeEntries = new ArrayList<>();

        for (int i = 0; i < targetCount; i++) {
            // The modulo wraps back to the start of the recording once i passes its size, so any
            // count of 1 or more works with any non-empty recording.
            RecordedPlayer original = loadedPlayers.get(i % loadedPlayers.size());

            // A fresh random UUID for each entry keeps copies of the same recorded player apart in
            // the tab list.
            UUID fakeUuid = UUID.randomUUID();
            activeFakePlayers.add(fakeUuid); // Keep track so we can remove them later

            String finalName = original.name + (i >= loadedPlayers.size() ? "_" + (i / loadedPlayers.size()) : "");
            GameProfile profile = new GameProfile(fakeUuid, finalName);

            Component displayName = null;
            if (original.displayNameJson != null) {
                displayName = Component.Serializer.fromJson(original.displayNameJson, mc.level.registryAccess());
            }

            // Arguments after the UUID and profile are: listed (true), the recorded latency,
            // survival game mode, the display name (null keeps the profile name) and no chat
            // session (null).
            ClientboundPlayerInfoUpdatePacket.Entry entry = new ClientboundPlayerInfoUpdatePacket.Entry(
                    fakeUuid,
                    profile,
                    true,
                    original.latency,
                    GameType.SURVIVAL,
                    displayName,
                    null
            );

            fakeEntries.add(entry);
        }

        // The constructor takes only actions and a list here, so it is given an empty list and
        // every action, so that all entry fields are applied.
        ClientboundPlayerInfoUpdatePacket addPacket = new ClientboundPlayerInfoUpdatePacket(
                EnumSet.allOf(ClientboundPlayerInfoUpdatePacket.Action.class),
                List.of()
        );

        // Replace the packet's entry list with the fake entries
        for (java.lang.reflect.Field field : ClientboundPlayerInfoUpdatePacket.class.getDeclaredFields()) {
            // The first declared field of type List is taken to be the entry list. If the set
            // fails, the error is logged and the packet keeps its empty list.
            if (field.getType() == List.class) {
                field.setAccessible(true);
                try {
                    field.set(addPacket, fakeEntries);
                } catch (IllegalAccessException e) {
                    Brassworkscore.LOGGER.error("Failed to inject fake tab players", e);
                }
                break;
            }
        }

        // Called directly on the client listener, so the packet is never sent to the server and
        // only this client's tab list changes.
        connection.handlePlayerInfoUpdate(addPacket);

        source.sendSuccess(() -> Component.literal("Injected " + targetCount + " fake players into the tab menu.").withStyle(ChatFormatting.GREEN), false);
        return 1;
    }

    /**
     * Removes every tracked fake entry from the client tab list and empties the tracker. The
     * source may be null when startReplay calls it; all messages are then skipped. It returns 0
     * when nothing was injected.
     */
    private static int stopReplay(CommandSourceStack source) {
        if (activeFakePlayers.isEmpty()) {
            if (source != null) source.sendFailure(Component.literal("No fake players currently injected."));
            return 0;
        }

        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection != null) {
            // Passes a copy, so clearing activeFakePlayers below does not affect the list given to
            // the packet.
            ClientboundPlayerInfoRemovePacket removePacket = new ClientboundPlayerInfoRemovePacket(new ArrayList<>(activeFakePlayers));
            connection.handlePlayerInfoRemove(removePacket);
        }

        // The UUIDs are cleared even without a connection, so a later replay starts fresh.
        int removedCount = activeFakePlayers.size();
        activeFakePlayers.clear();

        if (source != null) {
            source.sendSuccess(() -> Component.literal("Removed " + removedCount + " fake players.").withStyle(ChatFormatting.YELLOW), false);
        }
        return 1;
    }
}

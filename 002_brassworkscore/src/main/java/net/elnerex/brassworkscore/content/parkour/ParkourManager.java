/*
 * Keeps named parkour maps and a completion-percentage flag as per-level saved data, plus one race
 * session held only in memory. startSession picks a map, stamps the start time and registers the
 * players present. updateProgress records the checkpoint each player is standing on. finishPlayer
 * stores the elapsed time and announces the rank, and tick pushes progress to the action bar of
 * runners still on the course. stopSession writes a ranked text log with DNF lines for unfinished
 * runners, then ends the session.
 */
package net.elnerex.brassworkscore.content.parkour;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.fml.loading.FMLPaths;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.PacketHandler;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;
import net.elnerex.brassworkscore.foundation.network.S2CGhostModePacket;

public class ParkourManager extends SavedData {
    private static final String DATA_NAME = "brassworks_parkour";
    public static final String GHOST_TAG = "brassworks_ghost_view";

    /**
     * Keyed by map name; createMap replaces any entry with the same name.
     */
    private final Map<String, ParkourMap> maps = new HashMap<>();
    private boolean showCompletionPercentage = true;

    /**
     * The session fields below are not written by save, so a restart drops a running session.
     */
    private ParkourMap activeMap = null;
    private long gameStartTime = 0;
    private boolean isGameRunning = false;

    /**
     * Index of the last checkpoint each runner stood on, where -1 means none yet; the keys are the
     * session's runners.
     */
    private final Map<UUID, Integer> playerProgress = new HashMap<>();
    /**
     * Finish time in milliseconds since the session start; an entry here also marks the runner as
     * done.
     */
    private final Map<UUID, Long> finishedPlayers = new HashMap<>();
    /**
     * Display names kept for the log and the report, which may be written after a runner has left.
     */
    private final Map<UUID, String> playerNames = new HashMap<>();

    /**
     * Loads or creates the data under one fixed name in this level's storage, so each dimension
     * has its own manager and its own session.
     */
    public static ParkourManager get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(new Factory<>(ParkourManager::new, ParkourManager::load, null), DATA_NAME);
    }

    public void tick(ServerLevel level) {
        if (!ServerConfig.PARKOUR_ENABLED.get()) return;

        if (isGameRunning && activeMap != null) {
            for (ServerPlayer player : level.players()) {
                // The bar goes only to runners registered in the session who have not finished
                // yet.
                if (playerProgress.containsKey(player.getUUID()) && !finishedPlayers.containsKey(player.getUUID())) {
                    sendActionBar(player);
                }
            }
        }
    }

    private void sendActionBar(ServerPlayer player) {
        if (!showCompletionPercentage) return;

        // Worked example: idx 4 with a total of 10 shows 5/10 (50.0%), and idx -1 shows 0/10
        // (0.0%).
        int idx = playerProgress.getOrDefault(player.getUUID(), -1);
        int total = activeMap.getTotalCheckpoints();
        // A map with no checkpoints would divide by zero, so no bar is shown.
        if (total == 0) return;

        float percent = (idx == -1) ? 0 : ((float)(idx + 1) / (float)total) * 100f;

        // Green appears only above 90%, as with 10/10; 9/10 is exactly 90.0% and stays yellow.
        ChatFormatting color = percent > 90 ? ChatFormatting.GREEN : ChatFormatting.YELLOW;

        Component msg = Component.literal(String.format("Current Progress: %d/%d (%.1f%%)", (idx+1), total, percent))
                .withStyle(color);

        // true shows the message on the action bar
        player.displayClientMessage(msg, true);
    }

    public void startSession(String mapName, ServerLevel level) {
        if (!ServerConfig.PARKOUR_ENABLED.get()) return;

        ParkourMap map = getMap(mapName);
        // A missing map, or a map with no start position, leaves any running session untouched.
        if (map == null || map.getStartPosition() == null) {
            return;
        }

        this.activeMap = map;
        this.isGameRunning = true;
        this.gameStartTime = System.currentTimeMillis();
        // Starting again discards the previous session's results without writing a log for them.
        this.playerProgress.clear();
        this.finishedPlayers.clear();
        this.playerNames.clear();

        for (ServerPlayer player : level.players()) {
            // Players present at the start get -1, so they appear in the report, and in the log as
            // DNF, even if they never reach a checkpoint.
            this.playerProgress.put(player.getUUID(), -1);
            this.playerNames.put(player.getUUID(), player.getName().getString());
        }

        level.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("Parkour Event Started on map: " + mapName)
                        .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD),
                false
        );
    }

    public void stopSession(ServerLevel level) {
        if (!this.isGameRunning) return;

        long sessionDuration = System.currentTimeMillis() - this.gameStartTime;
        // Written before activeMap is cleared, because the log takes the map name from it.
        saveLogFile(sessionDuration);

        // The progress maps are kept, but with the session off the report comes back empty, and
        // the next start clears them.
        this.isGameRunning = false;
        this.activeMap = null;

        level.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("Parkour Event Ended! Results saved to log.")
                        .withStyle(ChatFormatting.RED, ChatFormatting.BOLD),
                false
        );
    }

    public void updateProgress(ServerPlayer player) {
        if (!ServerConfig.PARKOUR_ENABLED.get()) return;

        if (!isGameRunning || activeMap == null) return;
        if (finishedPlayers.containsKey(player.getUUID())) return;

        // Players who joined after the start get their name recorded here; their progress entry is
        // added when they touch a checkpoint.
        playerNames.putIfAbsent(player.getUUID(), player.getName().getString());

        List<BlockPos> checkpoints = activeMap.getCheckpoints();
        BlockPos playerPos = player.blockPosition();
        BlockPos belowPos = playerPos.below();

        // The first checkpoint in list order that matches either the player's feet block or the
        // block below wins.
        for (int i = 0; i < checkpoints.size(); i++) {
            BlockPos cp = checkpoints.get(i);

            if (playerPos.equals(cp) || belowPos.equals(cp)) {

                int currentIndex = playerProgress.getOrDefault(player.getUUID(), -1);
                // Progress is the last checkpoint touched, not the highest. A runner at index 3
                // who steps back onto index 1 is set to 1.
                if (currentIndex != i) {
                    playerProgress.put(player.getUUID(), i);

                    // Check if they just hit the last checkpoint (FINISH LINE)
                    if (i == checkpoints.size() - 1) {
                        finishPlayer(player, player.getServer());
                    }
                }
                return;
            }
        }
    }

    public void finishPlayer(ServerPlayer player, MinecraftServer server) {
        // A runner is finished at most once, so the command and the finish line cannot both record
        // a time.
        if (finishedPlayers.containsKey(player.getUUID())) return;

        // Elapsed time since the session start; for example, 83456 ms is shown as 83.46s.
        long timeTaken = System.currentTimeMillis() - this.gameStartTime;
        this.finishedPlayers.put(player.getUUID(), timeTaken);

        // The rank is read after the time is stored, so the runner counts among the finished.
        int rank = getPlayerRank(player.getUUID());
        String timeStr = String.format("%.2fs", timeTaken / 1000.0);

        // Broadcast finish announcement
        Component announcement = Component.literal("➤ " + player.getName().getString() + " finished #" + rank + " in " + timeStr + "!")
                .withStyle(ChatFormatting.GOLD);

        // With a null server the broadcast is skipped, but the runner still gets the personal
        // message.
        if (server != null) {
            server.getPlayerList().broadcastSystemMessage(announcement, false);
        }

        player.sendSystemMessage(Component.literal("Course Finished!").withStyle(ChatFormatting.GREEN));
    }

    public void setGhostMode(ServerPlayer player, boolean enabled) {
        if (!ServerConfig.PARKOUR_ENABLED.get()) return;

        if (enabled) {
            player.addTag(GHOST_TAG);
        } else {
            player.removeTag(GHOST_TAG);
        }
        // The client draws from its own player, which the server's tags never reach.
        PacketHandler.sendToPlayer(player, new S2CGhostModePacket(enabled));
    }

    // --- LOGGING SYSTEM ---
    private void saveLogFile(long sessionDuration) {
        try {
            // Logs go to a parkour_logs folder under the game directory, created when it does not
            // exist yet.
            Path logDir = FMLPaths.GAMEDIR.get().resolve("parkour_logs");
            if (!Files.exists(logDir)) {
                Files.createDirectories(logDir);
            }

            // The pattern has no colons or slashes, so the timestamp can go straight into the file
            // name.
            String timestamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss"));
            String mapName = (activeMap != null) ? activeMap.getName() : "unknown";
            Path logFile = logDir.resolve("parkour_" + mapName + "_" + timestamp + ".txt");

            try (BufferedWriter writer = Files.newBufferedWriter(logFile, StandardOpenOption.CREATE)) {
                writer.write("--- Parkour Session Log ---\n");
                writer.write("Map: " + mapName + "\n");
                writer.write("Date: " + timestamp + "\n");
                writer.write("Total Duration: " + sessionDuration / 1000.0 + "s\n\n");

                writer.write("--- Results ---\n");
                writer.write(String.format("%-4s | %-16s | %-10s\n", "Rank", "Player", "Time"));
                writer.write("----------------------------------------\n");

                // Sorted by ascending time, so the fastest runner gets rank 1.
                List<Map.Entry<UUID, Long>> sortedFinished = finishedPlayers.entrySet().stream()
                        .sorted(Map.Entry.comparingByValue())
                        .toList();

                int rankCounter = 1;
                Set<UUID> processedUUIDs = new HashSet<>();

                for (Map.Entry<UUID, Long> entry : sortedFinished) {
                    String name = playerNames.getOrDefault(entry.getKey(), "Unknown");
                    String time = String.format("%.2fs", entry.getValue() / 1000.0);
                    writer.write(String.format("%-4d | %-16s | %-10s\n", rankCounter++, name, time));
                    processedUUIDs.add(entry.getKey());
                }

                // Runners in the progress map with no finish time are listed as DNF after the
                // ranked ones.
                for (UUID uuid : playerProgress.keySet()) {
                    if (!processedUUIDs.contains(uuid)) {
                        String name = playerNames.getOrDefault(uuid, "Unknown");
                        writer.write(String.format("%-4s | %-16s | %-10s\n", "-", name, "DNF"));
                    }
                }
            }

        } catch (IOException e) {
            // A write failure is only logged; stopSession still ends the session and announces
            // that the results were saved.
            Brassworkscore.LOGGER.error("Exception occurred", e);
        }
    }

    public ParkourMap createMap(String name) {
        ParkourMap map = new ParkourMap(name);
        maps.put(name, map);
        setDirty();
        return map;
    }

    public ParkourMap getMap(String name) {
        return maps.get(name);
    }

    /**
     * Returns the map's live key set, not a copy.
     */
    public Collection<String> getMapNames() {
        return maps.keySet();
    }

    public void setShowCompletionPercentage(boolean show) {
        this.showCompletionPercentage = show;
        setDirty();
    }

    /**
     * The rank is the 1-based position by ascending finish time: with times of 40s, 52s and 61s,
     * the 52s runner is rank 2. A runner who has not finished gets -1.
     */
    public int getPlayerRank(UUID playerParams) {
        if (!finishedPlayers.containsKey(playerParams)) return -1;

        List<UUID> sortedFinished = finishedPlayers.entrySet().stream()
                .sorted(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .toList();

        return sortedFinished.indexOf(playerParams) + 1;
    }

    public List<Component> getPlayerPositionsReport(ServerLevel level) {
        List<Component> report = new ArrayList<>();
        if (!isGameRunning) return report;

        report.add(Component.literal("--- Parkour Positions ---").withStyle(ChatFormatting.GOLD));

        // Lines follow HashMap order, not progress, and a runner still at -1 is shown as
        // Checkpoint 0.
        playerProgress.forEach((uuid, idx) -> {
            String name = playerNames.getOrDefault(uuid, "Unknown");
            report.add(Component.literal(name + ": Checkpoint " + (idx + 1)));
        });
        return report;
    }

    /**
     * Only the maps and the percentage flag are written.
     */
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag mapList = new ListTag();
        for (ParkourMap map : maps.values()) {
            mapList.add(map.save());
        }
        tag.put("Maps", mapList);
        tag.putBoolean("ShowPercentage", showCompletionPercentage);
        return tag;
    }

    public static ParkourManager load(CompoundTag tag, HolderLookup.Provider provider) {
        ParkourManager manager = new ParkourManager();
        if (tag.contains("Maps")) {
            // 10 is the NBT compound tag type, so only compound entries are read.
            ListTag mapList = tag.getList("Maps", 10);
            for (int i = 0; i < mapList.size(); i++) {
                ParkourMap map = ParkourMap.load(mapList.getCompound(i));
                manager.maps.put(map.getName(), map);
            }
        }
        // Data without the flag keeps the default of true.
        if (tag.contains("ShowPercentage")) {
            manager.showCompletionPercentage = tag.getBoolean("ShowPercentage");
        }
        return manager;
    }
}

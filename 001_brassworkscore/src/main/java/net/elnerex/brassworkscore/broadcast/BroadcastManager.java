/*
 * Sends a randomly chosen chat message to all players at random intervals. loadMessages reads a
 * JSON object whose "messages" key holds a string array, and writes a default file first if none
 * exists. scheduleNextBroadcast picks a wait in minutes from the server config and converts it to
 * ticks. onServerTick counts post-ticks and, once the wait is reached, broadcasts a message parsed
 * by MessageParser and schedules the next one. A target of -1 or an empty message list stops all
 * broadcasting.
 */
package net.elnerex.brassworkscore.broadcast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.config.ServerConfig;
import net.elnerex.brassworkscore.util.MessageParser;

public class BroadcastManager {
    /**
     * The instance is created eagerly. Brassworkscore registers this same object on the game bus,
     * so getInstance callers and the tick handler share one message list and one counter.
     */
    private static final BroadcastManager INSTANCE = new BroadcastManager();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("brassworkscore/broadcast_messages.json");
    private static final Type MESSAGE_LIST_TYPE = new TypeToken<List<String>>(){}.getType();
    private final List<String> messages = new ArrayList<>();
    private int tickCounter = 0;
    /**
     * -1 means nothing is scheduled. The value stays -1 until scheduleNextBroadcast succeeds, so
     * ticks before server start do nothing.
     */
    private int nextBroadcastTicks = -1;

    private BroadcastManager() {
    }

    public static BroadcastManager getInstance() {
        return INSTANCE;
    }

    public void loadMessages() {
        // The list is cleared first so that a reload replaces the messages instead of appending to
        // them.
        messages.clear();
        try {
            if (!Files.exists(CONFIG_PATH)) {
                createDefaultConfigFile();
            }

            try (BufferedReader reader = Files.newBufferedReader(CONFIG_PATH)) {
                JsonObject json = GSON.fromJson(reader, JsonObject.class);
                // Gson returns null for an empty file. A null result or a missing "messages" key
                // leaves the list empty without logging an error.
                if (json != null && json.has("messages")) {
                    List<String> loaded = GSON.fromJson(json.get("messages"), MESSAGE_LIST_TYPE);
                    if (loaded != null) {
                        messages.addAll(loaded);
                        Brassworkscore.LOGGER.info("Successfully loaded {} broadcast messages.", messages.size());
                    }
                }
            }
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Failed to load broadcast messages from {}", CONFIG_PATH, e);
        }

        // With an empty list, onServerTick and sendRandomBroadcast both return early, so this
        // warning marks broadcasting as off.
        if (messages.isEmpty()) {
            Brassworkscore.LOGGER.warn("Broadcast message list is empty! Auto-broadcasting will be disabled.");
        }
    }

    /**
     * A failed write is only logged. loadMessages then fails to read the absent file, catches the
     * error and ends with an empty list.
     */
    private void createDefaultConfigFile() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            JsonObject root = new JsonObject();
            // The § colour codes and @<...> markers in these strings are left for MessageParser to
            // interpret when a message is sent.
            List<String> defaultMessages = List.of(
                    "§8[§5Brasscast§8] @<#FFBBDD>The Sniffer smells something missing... your vote! @<cmd:vote>§5/Vote@<reset> §8(Voting works every 24hours)",
                    "§8[§5Brasscast§8] @<#FFEEAA:#FFCCAA>Sniff sniff... The Sniffer can't find your vote trail! @<url:https://example.com/vote>§5Click to Vote§r §8(Voting works every 24hours)",
                    "§8[§5Brasscast§8] @<#DDFFDD>The Sniffer's digging for rewards, but he needs your vote! @<copy:MyServer.com>§5Copy IP§r §8(Voting works every 24hours)"
            );
            root.add("messages", GSON.toJsonTree(defaultMessages));

            try (BufferedWriter writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(root, writer);
                Brassworkscore.LOGGER.info("Created default broadcast messages file at {}", CONFIG_PATH);
            }
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Failed to create default broadcast config file.", e);
        }
    }

    public int getMessageCount() {
        return messages.size();
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // The counter does not advance while broadcasting is off, so it resumes from its last
        // value only after a reschedule, which resets it.
        if (nextBroadcastTicks == -1 || messages.isEmpty()) return;

        tickCounter++;
        // Using >= rather than == still fires if the counter has already passed the target.
        if (tickCounter >= nextBroadcastTicks) {
            sendRandomBroadcast(event.getServer());
            scheduleNextBroadcast();
        }
    }

    public void scheduleNextBroadcast() {
        tickCounter = 0;
        try {
            int min = ServerConfig.BROADCAST_INTERVAL_MIN_MINUTES.get();
            int max = ServerConfig.BROADCAST_INTERVAL_MAX_MINUTES.get();

            if (min > max) {
                Brassworkscore.LOGGER.error("Broadcast config error: min interval is greater than max interval. Disabling broadcasts.");
                nextBroadcastTicks = -1;
                return;
            }

            // The bound is exclusive, so adding 1 makes max reachable. For example, min 10 and max
            // 15 give any whole number of minutes from 10 to 15.
            int minutes = (min == max) ? min : ThreadLocalRandom.current().nextInt(min, max + 1);
            // This assumes 20 ticks per second. For example, 10 minutes gives 10 × 60 × 20 = 12000
            // ticks.
            nextBroadcastTicks = minutes * 60 * 20; // Convert minutes to ticks
            Brassworkscore.LOGGER.info("Next broadcast scheduled in {} minutes ({} ticks).", minutes, nextBroadcastTicks);
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Failed to schedule next broadcast due to a config error.", e);
            nextBroadcastTicks = -1;
        }
    }

    /**
     * Returns true only when a message was actually sent. It returns false without sending if the
     * list is empty or the server is null.
     */
    public boolean sendRandomBroadcast(MinecraftServer server) {
        if (messages.isEmpty() || server == null) return false;
        java.util.Random random = new java.util.Random();
        String message = messages.get(random.nextInt(messages.size()));
        // The false argument sends the message to chat rather than to the action-bar overlay.
        server.getPlayerList().broadcastSystemMessage(MessageParser.parse(message), false);
        Brassworkscore.LOGGER.info("Sent auto-broadcast: {}", message);
        return true;
    }
}

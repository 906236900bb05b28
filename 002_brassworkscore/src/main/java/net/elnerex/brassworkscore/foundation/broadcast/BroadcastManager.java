/*
 * Keeps one shared list of broadcast strings read from a JSON file in the config directory, and
 * writes a default file first when none exists. A server tick handler counts ticks up to a
 * randomly drawn interval. When it gets there, it picks a random message, turns it into a chat
 * component with MessageParser and sends it to every player, then draws the next interval. The
 * tick handler sends nothing until scheduleNextBroadcast has set nextBroadcastTicks to something
 * other than -1. Messages should be loaded before that, because an empty list also stops the
 * handler.
 */
package net.elnerex.brassworkscore.foundation.broadcast;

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

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;
import net.elnerex.brassworkscore.foundation.util.MessageParser;

import org.jetbrains.annotations.NotNull;

/**
 * Manages loading and sending auto-broadcast messages to all players.
 */
public class BroadcastManager {

    private static final BroadcastManager INSTANCE = new BroadcastManager();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The file is expected to hold a JSON object with a "messages" array of strings.
     */
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("brassworkscore/broadcast_messages.json");
    /**
     * The TypeToken keeps the generic List<String> type so Gson builds a list of strings.
     */
    private static final Type MESSAGE_LIST_TYPE = new TypeToken<List<String>>() {}.getType();

    private final List<String> messages = new ArrayList<>();
    /**
     * tickCounter counts ticks since the last schedule and nextBroadcastTicks is the target. A
     * target of -1 means broadcasting is off: the starting state, a min greater than max, or a
     * config read error.
     */
    private int tickCounter = 0;
    private int nextBroadcastTicks = -1;

    private BroadcastManager() {}

    public static BroadcastManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads messages from the JSON file. Creates a default file if it doesn't exist.
     */
    public void loadMessages() {
        // Clearing first lets this method act as a reload. Because addAll runs only after parsing
        // succeeds, a failed read leaves the list empty rather than half filled.
        this.messages.clear();
        try {
            if (!Files.exists(CONFIG_PATH)) {
                createDefaultConfigFile();
            }

            try (BufferedReader reader = Files.newBufferedReader(CONFIG_PATH)) {
                JsonObject json = GSON.fromJson(reader, JsonObject.class);
                // A file without a "messages" key, or one Gson reads as null, leaves the list
                // empty without raising an error.
                if (json != null && json.has("messages")) {
                    List<String> loadedMessages = GSON.fromJson(json.get("messages"), MESSAGE_LIST_TYPE);
                    if (loadedMessages != null) {
                        this.messages.addAll(loadedMessages);
                        Brassworkscore.LOGGER.info("Successfully loaded {} broadcast messages.", this.messages.size());
                    }
                }
            }
        } catch (Exception e) {
            // Read and parse errors are logged and swallowed rather than propagated, so a
            // malformed file just leaves broadcasting off.
            Brassworkscore.LOGGER.error("Failed to load broadcast messages from {}", CONFIG_PATH, e);
        }
        if (this.messages.isEmpty()) {
            Brassworkscore.LOGGER.warn("Broadcast message list is empty! Auto-broadcasting will be disabled.");
        }
    }

    private void createDefaultConfigFile() {
        try {
            // Parent folders are created so the first write works in a fresh config directory. If
            // this fails it is only logged, and the read that follows in loadMessages fails and is
            // logged as well.
            Files.createDirectories(CONFIG_PATH.getParent());

            JsonObject root = new JsonObject();
            List<String> defaultMessages = getDefaultMessages();
            root.add("messages", GSON.toJsonTree(defaultMessages));

            try (BufferedWriter writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(root, writer);
                Brassworkscore.LOGGER.info("Created default broadcast messages file at {}", CONFIG_PATH);
            }
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Failed to create default broadcast config file.", e);
        }
    }

    private static @NotNull List<String> getDefaultMessages() {
        // Each default message starts with the white colour code, the broadcast tag glyph and two
        // pixel-space glyphs.
        String prefix = "§f" + BrassworksGlyphs.BROADCAST_TAG.getAsString() + BrassworksGlyphs.PIXEL_SPACE.getAsString() + BrassworksGlyphs.PIXEL_SPACE.getAsString();

        // The @<...> tokens stay as plain text here and are interpreted only when
        // MessageParser.parse runs at send time.
        return List.of(
                prefix + "@<#FFBBDD>The Sniffer smells something missing... your vote! @<cmd:vote>§5/Vote@<reset> §8(Voting works every 24hours)",
                prefix + "@<#FFEEAA:#FFCCAA>Sniff sniff... The Sniffer can't find your vote trail! @<url:https://example.com/vote>§5Click to Vote§r §8(Voting works every 24hours)",
                prefix + "@<#DDFFDD>The Sniffer's digging for rewards, but he needs your vote! @<copy:MyServer.com>§5Copy IP§r §8(Voting works every 24hours)"
        );
    }

    public int getMessageCount() {
        return this.messages.size();
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // While broadcasting is off the counter does not advance, so a later schedule starts
        // counting from zero.
        if (this.nextBroadcastTicks == -1 || this.messages.isEmpty()) {
            return;
        }

        // ServerTickEvent.Post fires once per server tick, normally 20 times a second.
        this.tickCounter++;
        if (this.tickCounter >= this.nextBroadcastTicks) {
            sendRandomBroadcast(event.getServer());
            // Rescheduling resets tickCounter, so each interval is measured from the previous
            // send.
            scheduleNextBroadcast();
        }
    }

    public void scheduleNextBroadcast() {
        this.tickCounter = 0;
        try {
            int min = ServerConfig.BROADCAST_INTERVAL_MIN_MINUTES.get();
            int max = ServerConfig.BROADCAST_INTERVAL_MAX_MINUTES.get();

            if (min > max) {
                Brassworkscore.LOGGER.error("Broadcast config error: min interval is greater than max interval. Disabling broadcasts.");
                this.nextBroadcastTicks = -1;
                return;
            }

            // The upper bound of nextInt is exclusive, so max + 1 makes max reachable. For
            // example, min 10 and max 15 yields 10 to 15 inclusive. The earlier min > max check
            // keeps nextInt from throwing on a bad range.
            int waitMinutes = (min == max) ? min : ThreadLocalRandom.current().nextInt(min, max + 1);
            // This is minutes × 60 seconds × 20 ticks. For example, 10 minutes gives 12000 ticks.
            this.nextBroadcastTicks = waitMinutes * 60 * 20;
            Brassworkscore.LOGGER.info("Next broadcast scheduled in {} minutes ({} ticks).", waitMinutes, this.nextBroadcastTicks);
        } catch (Exception e) {
            // Any exception while reading the config values turns broadcasting off until a later
            // call schedules successfully.
            Brassworkscore.LOGGER.error("Failed to schedule next broadcast due to a config error.", e);
            this.nextBroadcastTicks = -1;
        }
    }

    public boolean sendRandomBroadcast(MinecraftServer server) {
        // The method returns false without sending anything when there are no messages or no
        // server. Otherwise it returns true.
        if (this.messages.isEmpty() || server == null) {
            return false;
        }

        Random random = new Random();
        // Each send draws uniformly from the list, so the same message can appear twice in a row.
        String messageToSend = this.messages.get(random.nextInt(this.messages.size()));

        Component systemMessage = MessageParser.parse(messageToSend);
        // The false argument sends the message to chat rather than to the action-bar overlay.
        server.getPlayerList().broadcastSystemMessage(systemMessage, false);
        Brassworkscore.LOGGER.info("Sent auto-broadcast: {}", messageToSend);
        return true;
    }
}

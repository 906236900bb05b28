/*
 * Records incoming chat components while a recording is active, saves them as a pretty-printed
 * JSON array of serialized component strings in the game directory, and replays that file into the
 * local player's chat. The brassworks chat command tree sends record start, record stop and replay
 * to the three handlers. handleIncomingChat adds to the shared buffer only between a start and a
 * stop. Stop writes the whole buffer to the file, and replay reads the last saved file rather than
 * the in-memory buffer. Replay runs on its own thread and hands each message to the client thread
 * for display.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.FMLPaths;
import net.elnerex.brassworkscore.Brassworkscore;

public class ChatRecorderCommand {
    /**
     * Shared by handleIncomingChat and the start and stop handlers; it is true only between a
     * successful start and the matching stop.
     */
    private static boolean isRecording = false;
    /**
     * Holds one JSON string per captured message and is cleared at each start, so every saved file
     * contains only the latest recording.
     */
    private static final List<String> recordingBuffer = new ArrayList<>();
    private static final Path CHAT_LOG_FILE = FMLPaths.GAMEDIR.get().resolve("brassworks_chat_recording.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Atomic because the replay thread clears it in its finally block while command handlers read
     * it; this allows one replay at a time.
     */
    private static final AtomicBoolean isReplaying = new AtomicBoolean(false);

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("brassworks")
                .then(Commands.literal("chat")
                        .then(Commands.literal("record")
                                .then(Commands.literal("start").executes(context -> startRecording(context.getSource())))
                                .then(Commands.literal("stop").executes(context -> stopRecording(context.getSource())))
                        )
                        .then(Commands.literal("replay")
                                .then(Commands.argument("delay_ms", IntegerArgumentType.integer(0)).executes(context -> {
                                    // delay_ms has a lower bound of 0, so a zero delay shows every
                                    // message with no pause between them.
                                    int delay = IntegerArgumentType.getInteger(context, "delay_ms");
                                    return startReplay(context.getSource(), delay);
                                }))
                        )
                )
        );
    }

    public static void handleIncomingChat(Component message) {
        if (isRecording) {
            // Serializes with the current level's registry access, so a client level must be
            // loaded when this is called during a recording.
            String json = Component.Serializer.toJson(message, Minecraft.getInstance().level.registryAccess());
            recordingBuffer.add(json);
        }
    }

    private static int startRecording(CommandSourceStack source) {
        if (isRecording) {
            source.sendFailure(Component.literal("Already recording!"));
            return 0;
        }
        // Dropping the previous buffer before capture starts keeps messages from an earlier
        // session out of the new file.
        recordingBuffer.clear();
        isRecording = true;
        source.sendSuccess(() -> Component.literal("Chat recording STARTED.").withStyle(ChatFormatting.GREEN), false);
        return 1;
    }

    private static int stopRecording(CommandSourceStack source) {
        if (!isRecording) {
            source.sendFailure(Component.literal("Not currently recording!"));
            return 0;
        }
        isRecording = false;
        // FileWriter truncates any existing file, so each stop replaces the previous recording on
        // disk.
        try (FileWriter writer = new FileWriter(CHAT_LOG_FILE.toFile())) {
            GSON.toJson(recordingBuffer, writer);
            source.sendSuccess(() -> Component.literal("Recording STOPPED. Saved " + recordingBuffer.size() + " messages to ")
                    .append(Component.literal(CHAT_LOG_FILE.getFileName().toString()).withStyle(ChatFormatting.YELLOW)), false);
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Failed to save chat log", e);
            source.sendFailure(Component.literal("Failed to save file. Check console."));
        }
        return 1;
    }

    private static int startReplay(CommandSourceStack source, int delayMs) {
        if (isReplaying.get()) {
            source.sendFailure(Component.literal("Already replaying! Wait for it to finish."));
            return 0;
        }

        List<String> messagesToReplay;
        // A missing file surfaces here as an IOException and is reported as an unloadable
        // recording.
        try (FileReader reader = new FileReader(CHAT_LOG_FILE.toFile())) {
            messagesToReplay = GSON.fromJson(reader, new TypeToken<List<String>>() {}.getType());
        } catch (IOException e) {
            source.sendFailure(Component.literal("Could not load recording file."));
            return 0;
        }

        // Gson returns null for an empty file, so both null and an empty array end the command
        // before any thread starts.
        if (messagesToReplay == null || messagesToReplay.isEmpty()) {
            source.sendFailure(Component.literal("Recording file is empty."));
            return 0;
        }

        source.sendSuccess(() -> Component.literal("Starting replay of " + messagesToReplay.size() + " messages..."), false);

        // Set before the thread starts, so a second replay command issued during this one is
        // rejected by the check above.
        isReplaying.set(true);

        new Thread(() -> {
            try {
                Minecraft mc = Minecraft.getInstance();
                for (String json : messagesToReplay) {
                    // Stops early if the player has left the world; the finally block still runs.
                    if (mc.player == null) break;

                    Component comp = Component.Serializer.fromJson(json, mc.level.registryAccess());

                    // Display is posted to the client thread, while deserialization stays on the
                    // replay thread.
                    mc.execute(() -> {
                        mc.player.displayClientMessage(comp, false);
                    });

                    // Sleeps after every message, including the last; for example, three messages
                    // at 500 ms take about 1.5 s before the finished notice appears.
                    Thread.sleep(delayMs);
                }
            } catch (InterruptedException e) {
                // Interrupted: stop replaying early
            } finally {
                // Runs on normal completion, on an early break and on an interrupt, so the flag is
                // cleared whenever the thread ends.
                isReplaying.set(false);
                Minecraft.getInstance().execute(() -> {
                    if (Minecraft.getInstance().player != null) {
                        Minecraft.getInstance().player.displayClientMessage(Component.literal("Replay finished.").withStyle(ChatFormatting.GREEN), false);
                    }
                });
            }
        }).start();

        return 1;
    }
}

/*
 * Opens and drives a client-side queue screen from a login hook and from tagged system chat
 * messages. On a multiplayer login whose server address contains one of the entries from
 * FastConnectHandler.getAllServerIps, it shows a QueueScreen in its waiting state. System messages
 * that carry the tag constant and embed a JSON object with a matching bw_secret field are hidden
 * from chat. Those messages then either update the screen's position and total or close it. A
 * client command opens the screen with sample or given numbers, and every screen change is queued
 * onto the client thread through mc.execute.
 */
package net.elnerex.brassworkscore.content.queue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.fastconnect.FastConnectHandler;

public class QueueHandler {

    private static final Gson GSON = new Gson();
    /**
     * Must appear both in the raw chat text and as the bw_secret value of the embedded JSON before
     * a message is treated as queue control.
     */
    public static final String SECRET_KEY = "BRASSWORKS_SECURE_QUEUE";

    public static void init() {
    }

    public static void onPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        Minecraft mc = Minecraft.getInstance();
        // Singleplayer worlds and connections with no server entry return here, so only
        // multiplayer joins can open the screen.
        if (mc.isSingleplayer()) return;

        ServerData currentServer = mc.getCurrentServer();
        if (currentServer == null) return;

        // The match is a case-insensitive substring test: a listed entry "abc" matches an address
        // "ABC:25565" and also "x.abc.y".
        String serverIp = currentServer.ip.toLowerCase();
        List<String> allowedIps = FastConnectHandler.getAllServerIps();

        boolean isAllowed = false;
        for (String allowed : allowedIps) {
            if (serverIp.contains(allowed.toLowerCase())) {
                isAllowed = true;
                break;
            }
        }

        if (!isAllowed) return;

        Brassworkscore.LOGGER.info("[BW-Queue] Connecting to whitelisted server ({})... opening Queue Screen.",
                serverIp);
        // Position -1 makes QueueScreen show its connecting text until the first UPDATE message
        // arrives.
        mc.execute(() -> {
            QueueScreen screen = new QueueScreen();
            screen.updateData(-1, 0);
            mc.setScreen(screen);
        });
    }

    public static void onChatMessage(final net.neoforged.neoforge.client.event.ClientChatReceivedEvent event) {
        String rawMessage = event.getMessage().getString();

        // This is a cheap pre-filter so that ordinary chat lines never reach the JSON parser.
        // Only server-originated system messages can carry queue control; player chat is ignored.
        if (!(event instanceof net.neoforged.neoforge.client.event.ClientChatReceivedEvent.System)
                || !rawMessage.contains(SECRET_KEY))
            return;

        Brassworkscore.LOGGER.info("[BW-Queue] Received Raw Chat: {}", rawMessage);

        try {
            // Queue status arrives as a JSON object embedded in the chat message
            int startIndex = rawMessage.indexOf("{");
            // The first '{' and the last '}' are used, so nested objects stay whole and any text
            // around them is dropped: "Queue {\"a\":{}} end" yields "{\"a\":{}}".
            int endIndex = rawMessage.lastIndexOf("}");

            // This rejects text with no braces, or with its last '}' before its first '{'.
            if (startIndex == -1 || endIndex == -1 || startIndex >= endIndex) {
                return;
            }

            String jsonString = rawMessage.substring(startIndex, endIndex + 1);

            // Malformed JSON throws JsonSyntaxException, which is caught below and only logged.
            JsonObject json = GSON.fromJson(jsonString, JsonObject.class);
            if (!json.has("bw_secret") || !json.get("bw_secret").getAsString().equals(SECRET_KEY))
                return;

            // The message is hidden only after the secret matches. A matching message that lacks
            // "type" is therefore still hidden before the resulting exception is logged.
            event.setCanceled(true);

            String type = json.get("type").getAsString();

            Minecraft mc = Minecraft.getInstance();
            // The screen work runs later on the client thread. Any type other than EXIT or UPDATE
            // does nothing.
            mc.execute(() -> {
                if (type.equals("EXIT")) {
                    Brassworkscore.LOGGER.info("[BW-Queue] Processing EXIT command.");
                    // EXIT closes the screen only while the queue screen is current, so a
                    // different screen the player has open stays.
                    if (mc.screen instanceof QueueScreen) {
                        mc.setScreen(null);
                    }
                } else if (type.equals("UPDATE")) {
                    int pos = json.get("pos").getAsInt();
                    int total = json.get("total").getAsInt();
                    int time = json.get("time").getAsInt();

                    // If the queue screen was closed or replaced, UPDATE opens a new one, and that
                    // new screen's elapsed timer starts again from zero.
                    if (!(mc.screen instanceof QueueScreen)) {
                        mc.setScreen(new QueueScreen());
                    }

                    if (mc.screen instanceof QueueScreen screen) {
                        screen.updateData(pos, total);
                    }
                }
            });

        } catch (JsonSyntaxException e) {
            Brassworkscore.LOGGER.error("[BW-Queue] JSON Syntax Error: {}", e.getMessage());
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("[BW-Queue] Unexpected Error processing chat: ", e);
        }
    }

    @SuppressWarnings("unchecked")
    public static void registerCommands(net.neoforged.neoforge.client.event.RegisterClientCommandsEvent event) {
        // Registers "brassworks queuetest", which shows position 5 of 50, and "brassworks
        // queuetest <position> <total>", which shows the given values. Both return 1.
        event.getDispatcher().register((LiteralArgumentBuilder<CommandSourceStack>) Commands.literal("brassworks")
                .then(Commands.literal("queuetest")
                        .executes(context -> {
                            Minecraft mc = Minecraft.getInstance();
                            mc.execute(() -> {
                                QueueScreen screen = new QueueScreen();
                                mc.setScreen(screen);
                                screen.updateData(5, 50);
                            });
                            return 1;
                        })
                        .then(net.minecraft.commands.Commands.argument("position",
                                com.mojang.brigadier.arguments.IntegerArgumentType.integer())
                                .then(net.minecraft.commands.Commands.argument("total",
                                        com.mojang.brigadier.arguments.IntegerArgumentType.integer())
                                        .executes(context -> {
                                            // The integer arguments have no bounds, so "queuetest
                                            // -1 0" shows the connecting state.
                                            int position = com.mojang.brigadier.arguments.IntegerArgumentType
                                                    .getInteger(context, "position");
                                            int total = com.mojang.brigadier.arguments.IntegerArgumentType
                                                    .getInteger(context, "total");
                                            Minecraft mc = Minecraft.getInstance();
                                            mc.execute(() -> {
                                                QueueScreen screen = new QueueScreen();
                                                mc.setScreen(screen);
                                                screen.updateData(position, total);
                                            });
                                            return 1;
                                        }))))
        );
    }
}

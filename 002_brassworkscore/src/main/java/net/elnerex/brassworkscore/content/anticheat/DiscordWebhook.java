/*
 * Builds a JSON payload holding a single embed from the player, warning count, action and reason,
 * then sends it through ApiHelper as a POST and waits on the result. The field helper turns each
 * value into an embed field Discord accepts. A failed send is logged and swallowed, so the calling
 * thread simply ends.
 */
package net.elnerex.brassworkscore.content.anticheat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.network.api.ApiHelper;
import net.elnerex.brassworkscore.foundation.network.api.ApiRequest;

/**
 * Posts anti-cheat reports to a Discord webhook as one embed. Blocks until Discord answers, so
 * callers run it off the server thread.
 */
public class DiscordWebhook {

    /**
     * @param roleId role to ping in the message content; null or blank pings nobody
     * @param url    the webhook URL from the anti-cheat config
     */
    public static void sendManualWarningEmbed(ServerPlayer player, String reason, int warns, String action, int color, String roleId, String url) {
        JsonObject embed = new JsonObject();
        embed.addProperty("title", "Anti-Cheat: " + player.getName().getString() + " " + action);
        embed.addProperty("color", color);
        // Instant.toString gives an ISO-8601 UTC time, the form Discord expects for an embed
        // timestamp.
        embed.addProperty("timestamp", Instant.now().toString());

        // The four short fields are inline so Discord may place them side by side; the reason is
        // not inline and gets a full-width row.
        JsonArray fields = new JsonArray();
        fields.add(field("Player", player.getName().getString(), true));
        fields.add(field("UUID", player.getUUID().toString(), true));
        fields.add(field("Warnings", String.valueOf(warns), true));
        fields.add(field("Action", action, true));
        fields.add(field("Reason", reason, false));
        embed.add("fields", fields);

        JsonObject payload = new JsonObject();
        payload.addProperty("username", "Brassworks Anti-Cheat");
        // The role ping goes in content, not the embed, and uses Discord's role mention form; with
        // no role the message has no content, only the embed.
        if (roleId != null && !roleId.isBlank()) {
            payload.addProperty("content", "<@&" + roleId + ">");
        }
        JsonArray embeds = new JsonArray();
        embeds.add(embed);
        payload.add("embeds", embeds);

        try {
            // The join waits for the request to complete, and an exception from it lands in the
            // catch below.
            ApiHelper.executeAsync(new ApiRequest<Void>() {
                @Override
                public String getUrl() {
                    return url;
                }

                @Override
                public String getMethod() {
                    return "POST";
                }

                @Override
                public String getBody() {
                    return payload.toString();
                }

                @Override
                public Map<String, String> getHeaders() {
                    return Map.of("Content-Type", "application/json");
                }

                @Override
                public Void parseResponse(String body, Gson gson) {
                    // The response body is ignored; only success or failure matters.
                    return null;
                }
            }).join();
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace, and nothing is rethrown.
            Brassworkscore.LOGGER.error("Failed to send anti-cheat webhook: {}", e.getMessage());
        }
    }

    private static JsonObject field(String name, String value, boolean inline) {
        JsonObject field = new JsonObject();
        field.addProperty("name", name);
        // Discord rejects empty or over-long field values.
        String text = value == null || value.isEmpty() ? "-" : value;
        // Values over 1024 characters are cut to 1021 plus "...", so a 1100-character reason
        // becomes exactly 1024; null or empty values were already replaced by "-".
        field.addProperty("value", text.length() > 1024 ? text.substring(0, 1021) + "..." : text);
        field.addProperty("inline", inline);
        return field;
    }
}

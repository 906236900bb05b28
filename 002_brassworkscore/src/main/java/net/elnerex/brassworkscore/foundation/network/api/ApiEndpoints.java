/*
 * Builds ApiRequest objects, each an anonymous class that fixes the URL, method, body, headers and
 * how the response text becomes a result. Every request except the crash-log upload targets the
 * mod service base, and that upload targets the mclo.gs base. Requests that override only the URL
 * and parser inherit a GET with an empty body and no headers from ApiRequest. Nothing is sent
 * here: a caller passes the request to an executor such as ApiHelper.executeAsync, which reads
 * these methods.
 */
package net.elnerex.brassworkscore.foundation.network.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import net.elnerex.brassworkscore.content.anticheat.AntiCheatConfig;

public class ApiEndpoints {
    /**
     * Both bases are stored without a trailing slash, so every path appended below begins with
     * one.
     */
    private static final String OPNSOC_API_BASE = "https://api.modservice.example";
    private static final String MCLOGS_API_BASE = "https://api.mclo.gs";

    public static ApiRequest<JsonObject> getNews() {
        return new ApiRequest<>() {
            @Override
            public String getUrl() {
                return OPNSOC_API_BASE + "/news/";
            }

            @Override
            public JsonObject parseResponse(String body, Gson gson) {
                // getAsJsonObject throws if the body parses to something other than an object,
                // such as a top-level array, so callers get a failure rather than an empty result.
                return JsonParser.parseString(body).getAsJsonObject();
            }
        };
    }

    public static ApiRequest<Void> sendPaintingForModeration(JsonObject payload) {
        return new ApiRequest<>() {
            @Override
            public String getUrl() {
                return OPNSOC_API_BASE + "/moderation/painting";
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
                return Map.of(
                    "Content-Type", "application/json",
                    "x-api-key", AntiCheatConfig.data.paintingAdminKey == null ? "null" : AntiCheatConfig.data.paintingAdminKey
                );
            }

            @Override
            public Void parseResponse(String body, Gson gson) {
                // The reply body is discarded, so the Void result carries nothing back from the
                // server.
                return null;
            }
        };
    }

    public static ApiRequest<String> getStaticInfo(String resource) {
        return new ApiRequest<>() {
            @Override
            public String getUrl() {
                // The resource is appended without URL encoding, so a value such as
                // rules/latest.txt becomes two path segments under info.
                return OPNSOC_API_BASE + "/info/" + resource;
            }

            @Override
            public String parseResponse(String body, Gson gson) {
                return body;
            }
        };
    }

    public static ApiRequest<JsonObject> getCape(UUID uuid) {
        return new ApiRequest<>() {
            @Override
            public String getUrl() {
                return OPNSOC_API_BASE + "/capes/" + uuid.toString();
            }

            @Override
            public JsonObject parseResponse(String body, Gson gson) {
                return JsonParser.parseString(body).getAsJsonObject();
            }
        };
    }

    public static ApiRequest<String> uploadCrashLog(String logContent) {
        return new ApiRequest<>() {
            @Override
            public String getUrl() {
                return MCLOGS_API_BASE + "/1/log";
            }

            @Override
            public String getMethod() {
                return "POST";
            }

            @Override
            public String getBody() {
                // The log is form-encoded as a single content field, so a log line like "a b&c" is
                // sent as content=a+b%26c.
                return "content=" + URLEncoder.encode(logContent, StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() {
                return Map.of("Content-Type", "application/x-www-form-urlencoded");
            }

            @Override
            public String parseResponse(String body, Gson gson) throws Exception {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                // A missing or false success field fails the whole call, and the full reply body
                // goes into the exception message for diagnosis.
                if (json.has("success") && json.get("success").getAsBoolean()) {
                    // On success only the url field of the reply is returned, and the rest of the
                    // JSON is dropped.
                    return json.get("url").getAsString();
                } else {
                    throw new Exception("mclo.gs upload failed: " + body);
                }
            }
        };
    }

    public static ApiRequest<Void> sendCustomCrashReport(JsonObject payload) {
        return new ApiRequest<>() {
            @Override
            public String getUrl() {
                return OPNSOC_API_BASE + "/crash/report";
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
                return Map.of(
                    "Content-Type", "application/json",
                    "User-Agent", "BrassworksCore-CrashReporter"
                );
            }

            @Override
            public Void parseResponse(String body, Gson gson) {
                return null;
            }
        };
    }

    public static ApiRequest<String> getPlayerNameBrassworksAPI(UUID uuid) {
        return new ApiRequest<>() {
            @Override
            public String getUrl() {
                return OPNSOC_API_BASE + "/player/" + uuid.toString() + "/name";
            }

            @Override
            public String parseResponse(String body, Gson gson) throws Exception {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                // Only a code of exactly player.found counts as a hit, and the username is read
                // from data.player.username; any other code throws instead of returning null.
                if (json.has("code") && json.get("code").getAsString().equals("player.found")) {
                    return json.getAsJsonObject("data").getAsJsonObject("player").get("username").getAsString();
                } else {
                    throw new Exception("Player not found in Brassworks API");
                }
            }
        };
    }

    public static ApiRequest<JsonObject> getProfileBrassworksAPI(UUID uuid) {
        return new ApiRequest<>() {
            @Override
            public String getUrl() {
                return OPNSOC_API_BASE + "/player/" + uuid.toString();
            }

            @Override
            public JsonObject parseResponse(String body, Gson gson) throws Exception {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                if (json.has("code") && json.get("code").getAsString().equals("player.found")) {
                    // Same check as the name lookup, but this returns the whole data.player object
                    // so the caller picks the fields it needs.
                    return json.getAsJsonObject("data").getAsJsonObject("player");
                } else {
                    throw new Exception("Profile not found in Brassworks API");
                }
            }
        };
    }
}

/*
 * Picks a multiplayer server from small JSON config files and connects the client to it.
 * findFastestServerAndConnect reads a region-to-address map off the client thread, picks the entry
 * that matches the system time zone, then returns to the client thread to open the connect screen.
 * connectToSecondaryServer does the same with a single named server. A background status ping
 * through one shared ServerStatusPinger only logs a warning when the target does not answer.
 * Missing or broken config produces placeholder loopback entries rather than an exception.
 */
package net.elnerex.brassworkscore.content.fastconnect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerStatusPinger;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.Brassworkscore;

public class FastConnectHandler {

    private static final Gson GSON = new Gson();
    /**
     * The JSON object maps region keys na, eu and as to addresses; the path is relative to the
     * game's working directory.
     */
    private static final Path SERVER_IP_CONFIG = Path.of("config/brassworkscore/brassworksserverip.json");
    private static final Path SECONDARY_SERVER_IP_CONFIG = Path.of("config/brassworkscore/secondaryserverip.json");

    private static final Type SERVER_MAP_TYPE = new TypeToken<Map<String, String>>() {}.getType();
    private static final Type SECONDARY_SERVER_TYPE = new TypeToken<SecondaryServerInfo>() {}.getType();

    /**
     * Time zone IDs under Asia that contain any of these names go to eu even when their offset is
     * above +4.
     */
    private static final String[] NORTH_WEST_ASIA_CITIES = {
            "Almaty", "Anadyr", "Aqtau", "Aqtobe", "Ashgabat", "Astrakhan",
            "Atyrau", "Barnaul", "Bishkek", "Chita", "Dushanbe", "Irkutsk",
            "Kaliningrad", "Kamchatka", "Khandyga", "Kirov", "Krasnoyarsk",
            "Magadan", "Moscow", "Novokuznetsk", "Novosibirsk", "Omsk",
            "Oral", "Qostanay", "Qyzylorda", "Sakhalin", "Samara",
            "Samarkand", "Saratov", "Simferopol", "Srednekolymsk",
            "Tashkent", "Tomsk", "Ulyanovsk", "Ust-Nera",
            "Vladivostok", "Volgograd", "Yakutsk", "Yekaterinburg"
    };

    public static class SecondaryServerInfo {
        public String name;
        public String ip;
    }

    /**
     * Shared by every ping made here; tickGenericPinger and stopGenericPinger forward tick and
     * removeAll to it.
     */
    public static final ServerStatusPinger GENERIC_PINGER = new ServerStatusPinger();

    /**
     * Finds the best server based on region and immediately connects.
     */
    public static void findFastestServerAndConnect(Screen parentScreen) {
        // The config is read and parsed on the common pool, and execute moves the connect back
        // onto the client thread, where screen changes must happen.
        CompletableFuture.supplyAsync(FastConnectHandler::getServerForRegion)
                .thenAccept(bestServer -> Minecraft.getInstance().execute(() -> connectWithFallback(parentScreen, bestServer)));
    }

    /**
     * Connects to the secondary fallback server.
     */
    public static void connectToSecondaryServer(Screen parentScreen) {
        CompletableFuture.supplyAsync(FastConnectHandler::getSecondaryServer)
                .thenAccept(secondary -> Minecraft.getInstance().execute(() -> connectWithFallback(parentScreen, secondary)));
    }

    private static void connectWithFallback(Screen parentScreen, ServerData targetServer) {
        // Start connection immediately (Pre-emptive connect)
        ConnectScreen.startConnecting(
                parentScreen,
                Minecraft.getInstance(),
                ServerAddress.parseString(targetServer.ip),
                targetServer,
                false,
                null
        );

        // Ping in background to detect server downtime
        CompletableFuture<Boolean> pingResult = attemptPingAsync(targetServer);

        pingResult.thenAccept(isReachable -> {
            if (!isReachable) {
                Brassworkscore.LOGGER.warn("Server {} might be down.", targetServer.ip);
            }
        });
    }

    private static CompletableFuture<Boolean> attemptPingAsync(ServerData serverData) {
        var pingResult = new CompletableFuture<Boolean>();
        // The status callback completes with true, and the done callback completes with false only
        // if nothing has completed it yet, so a status followed by done stays true.
        pingServer(serverData, () -> pingResult.complete(true), () -> {
            if (!pingResult.isDone()) pingResult.complete(false);
        });
        // No answer within 3 seconds becomes false through the timeout exception.
        return pingResult.orTimeout(3, TimeUnit.SECONDS).exceptionally(ex -> false);
    }

    public static ServerData getSecondaryServer() {
        SecondaryServerInfo info = loadSecondaryServerInfo();
        // Without usable secondary info, a placeholder named "Secondary Server" at the loopback
        // address is used.
        ServerData data = (info != null)
                ? new ServerData(info.name, info.ip, ServerData.Type.OTHER)
                : new ServerData("Secondary Server", "127.0.0.1", ServerData.Type.OTHER);
        if (data.motd == null) data.motd = Component.translatable("multiplayer.status.pinging");
        return data;
    }

    public static ServerData getServerForRegion() {
        ServerData data = getServerForRegionInternal();
        // Sets a "pinging" status line on fresh entries, while fallback entries keep their "Check
        // Config" text.
        if (data.motd == null) data.motd = Component.translatable("multiplayer.status.pinging");
        return data;
    }

    private static ServerData getServerForRegionInternal() {
        if (!Files.exists(SERVER_IP_CONFIG)) {
            Brassworkscore.LOGGER.warn("Server IP config file not found: {}", SERVER_IP_CONFIG);
            // Each failure path returns a loopback placeholder whose name gives the cause: Config
            // Missing, Config Empty or Config Error.
            return createFallbackServer("Config Missing", "127.0.0.1");
        }

        try {
            String jsonContent = Files.readString(SERVER_IP_CONFIG);
            Map<String, String> servers = GSON.fromJson(jsonContent, SERVER_MAP_TYPE);
            if (servers == null || servers.isEmpty()) return createFallbackServer("Config Empty", "127.0.0.1");

            String targetRegion = getTargetServerNameForRegion();
            String targetIp = servers.get(targetRegion);

            if (targetIp == null) {
                // When the region key is absent, the first entry of the parsed map is used, named
                // after its own key.
                Map.Entry<String, String> first = servers.entrySet().iterator().next();
                return new ServerData(first.getKey(), first.getValue(), ServerData.Type.OTHER);
            }
            // A matched region names the entry, so "eu" becomes "EU Server".
            return new ServerData(targetRegion.toUpperCase() + " Server", targetIp, ServerData.Type.OTHER);

        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Failed to read server config", e);
            return createFallbackServer("Config Error", "127.0.0.1");
        }
    }

    public static void tickGenericPinger() { GENERIC_PINGER.tick(); }
    public static void stopGenericPinger() { GENERIC_PINGER.removeAll(); }

    public static void pingServer(ServerData serverData, Runnable onStatusReceived, Runnable onDone) {
        CompletableFuture.runAsync(() -> {
            try {
                // If starting the ping throws, onDone still runs, which attemptPingAsync turns
                // into false.
                GENERIC_PINGER.pingServer(serverData, onStatusReceived, onDone);
            } catch (Exception e) {
                Brassworkscore.LOGGER.warn("Failed to start generic ping for server {}: {}", serverData.ip, e.getMessage());
                onDone.run();
            }
        });
    }

    public static SecondaryServerInfo loadSecondaryServerInfo() {
        if (!Files.exists(SECONDARY_SERVER_IP_CONFIG)) return null;
        try {
            String jsonContent = Files.readString(SECONDARY_SERVER_IP_CONFIG);
            SecondaryServerInfo info = GSON.fromJson(jsonContent, SECONDARY_SERVER_TYPE);
            // A missing name or ip counts as no secondary server, the same as a missing or
            // unparseable file.
            return (info != null && info.name != null && info.ip != null) ? info : null;
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Failed to read secondary server from config", e);
            return null;
        }
    }

    public static List<String> getAllServerIps() {
        if (!Files.exists(SERVER_IP_CONFIG)) return Collections.emptyList();
        try {
            String jsonContent = Files.readString(SERVER_IP_CONFIG);
            Map<String, String> servers = GSON.fromJson(jsonContent, SERVER_MAP_TYPE);
            if (servers == null || servers.isEmpty()) return Collections.emptyList();
            // Returns only the addresses, in the parsed map's order; any read or parse error
            // yields an empty list.
            return new ArrayList<>(servers.values());
        } catch (Exception e) { return Collections.emptyList(); }
    }

    private static ServerData createFallbackServer(String name, String ip) {
        var s = new ServerData(name, ip, ServerData.Type.OTHER);
        s.motd = Component.literal("Check Config");
        return s;
    }

    private static String getTargetServerNameForRegion() {
        TimeZone timeZone = TimeZone.getDefault();
        String id = timeZone.getID();
        int rawOffset = timeZone.getRawOffset();
        // Integer division truncates toward zero: +5:30 gives 5, and −1:30 gives −1.
        int offsetHours = rawOffset / (1000 * 60 * 60);

        if (id.startsWith("America") || id.startsWith("US") || id.startsWith("Canada") || id.startsWith("Brazil")) {
            return "na";
        }
        if (id.startsWith("Europe") || id.startsWith("Africa")) {
            return "eu";
        }
        if (id.startsWith("Asia")) {
            // For example, Asia/Dubai at +4 maps to eu, Asia/Yekaterinburg at +5 matches the city
            // list and maps to eu, and Asia/Tokyo at +9 maps to as.
            if (offsetHours <= 4) return "eu";
            for (String city : NORTH_WEST_ASIA_CITIES) {
                if (id.contains(city)) return "eu";
            }
            return "as";
        }
        if (id.startsWith("Australia") || id.startsWith("Pacific")) {
            return "as";
        }
        // Zones outside the named prefixes go by offset alone: UTC at 0 maps to eu, and Etc/GMT+3,
        // whose offset is −3, maps to na.
        if (offsetHours <= -2) return "na";
        if (offsetHours >= -1 && offsetHours <= 4) return "eu";
        if (offsetHours >= 5) return "as";
        return "eu";
    }

    private static void showErrorScreen(Screen parent, String titleKey, String messageKey) {
        // Both keys are prefixed with gui.brassworkscore., and the screen is set on the client
        // thread through execute.
        var title = Component.translatable("gui.brassworkscore." + titleKey);
        var message = Component.translatable("gui.brassworkscore." + messageKey);
        Minecraft.getInstance().execute(() ->
                Minecraft.getInstance().setScreen(new DisconnectedScreen(parent, title, message))
        );
    }
}

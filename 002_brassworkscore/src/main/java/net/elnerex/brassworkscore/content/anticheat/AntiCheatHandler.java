package net.elnerex.brassworkscore.content.anticheat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.anticheat.packet.C2SClientInfoPacket;

/**
 * Checks the client info each player sends at login against AntiCheatConfig and the server's own
 * jar hash. A violation adds a warning and kicks the player; at BAN_THRESHOLD warnings the player is
 * banned instead. Whitelisted players are recorded but never punished. The last reported info of
 * each player stays in memory until the server stops, so staff can look it up after they leave.
 */
public class AntiCheatHandler {
    /**
     * A relative path, resolved against the server's working directory.
     */
    private static final Path WHITELIST_FILE = Paths.get("config", "brassworkscore", "anticheat_whitelist.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The TypeToken keeps the generic element type, so Gson reads the entries back as UUIDs.
     */
    private static final Type UUID_SET_TYPE = new TypeToken<Set<UUID>>(){}.getType();

    /**
     * Same threshold as the webhook label in the warn command.
     */
    private static final int BAN_THRESHOLD = 5;
    /**
     * A client that has not sent its info this long after joining runs without this mod (or
     * suppresses the packet) and is kicked.
     */
    private static final int INFO_TIMEOUT_SECONDS = 30;

    private static final Set<UUID> whitelist = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, String> playerHashes = new ConcurrentHashMap<>();
    private static final Map<UUID, List<String>> foreignMods = new ConcurrentHashMap<>();
    private static final Map<UUID, List<String>> bannedPacks = new ConcurrentHashMap<>();
    private static final Map<UUID, List<String>> allPacks = new ConcurrentHashMap<>();
    /**
     * Players who joined and have not yet sent their client info.
     */
    private static final Set<UUID> awaitingInfo = ConcurrentHashMap.newKeySet();

    /**
     * A daemon thread, so pending timeouts do not hold the JVM open at shutdown. It only waits;
     * the checks themselves are handed to the server thread.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "Brassworks-AntiCheatTimeout");
        t.setDaemon(true);
        return t;
    });

    /**
     * A missing file leaves the whitelist empty and writes a file, so there is one to edit.
     */
    public static void loadWhitelist() {
        if (!Files.exists(WHITELIST_FILE)) {
            whitelist.clear();
            saveWhitelist();
            return;
        }
        try (Reader reader = Files.newBufferedReader(WHITELIST_FILE)) {
            Set<UUID> loaded = GSON.fromJson(reader, UUID_SET_TYPE);
            whitelist.clear();
            if (loaded != null) {
                // Null entries from the JSON are dropped, because the concurrent key set rejects
                // null.
                loaded.remove(null);
                whitelist.addAll(loaded);
            }
            Brassworkscore.LOGGER.info("Loaded {} anti-cheat whitelist entries.", whitelist.size());
        } catch (Exception e) {
            // A broken file keeps the current entries.
            Brassworkscore.LOGGER.error("Failed to load anti-cheat whitelist.", e);
        }
    }

    /**
     * Synchronized so two saves never write the file at the same time; a copy of the set is
     * written.
     */
    private static synchronized void saveWhitelist() {
        try {
            Files.createDirectories(WHITELIST_FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(WHITELIST_FILE)) {
                GSON.toJson(new HashSet<>(whitelist), UUID_SET_TYPE, writer);
            }
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Failed to save anti-cheat whitelist.", e);
        }
    }

    /**
     * @return false when the player was already on the whitelist
     */
    public static boolean addToWhitelist(UUID uuid) {
        boolean added = whitelist.add(uuid);
        if (added) saveWhitelist();
        return added;
    }

    /**
     * @return false when the player was not on the whitelist
     */
    public static boolean removeFromWhitelist(UUID uuid) {
        boolean removed = whitelist.remove(uuid);
        if (removed) saveWhitelist();
        return removed;
    }

    public static Set<UUID> getWhitelistedPlayers() {
        // A snapshot: later changes to the whitelist do not show up in it.
        return Collections.unmodifiableSet(new HashSet<>(whitelist));
    }

    /**
     * Starts the wait for the client info. Whitelisted players are not waited for, and neither is
     * anyone on a singleplayer or LAN world, where there is nobody to protect.
     */
    public static void onPlayerJoin(ServerPlayer player) {
        UUID uuid = player.getUUID();
        MinecraftServer server = player.getServer();
        if (server == null || !server.isDedicatedServer() || whitelist.contains(uuid)) return;
        awaitingInfo.add(uuid);
        SCHEDULER.schedule(() -> server.execute(() -> {
            // Still waiting and still the same connected player: the client never reported.
            if (server.getPlayerList().getPlayer(uuid) == player && awaitingInfo.remove(uuid)) {
                Brassworkscore.LOGGER.warn("{} sent no client info within {} seconds, kicking.", player.getName().getString(), INFO_TIMEOUT_SECONDS);
                player.connection.disconnect(getKickMessage("No client info received. Please join with the official modpack.", "KICKED"));
            }
        }), INFO_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    public static void onPlayerLeave(ServerPlayer player) {
        // Leaving ends the wait; a later join starts a new one.
        awaitingInfo.remove(player.getUUID());
    }

    /**
     * Runs on the server thread (PacketHandler enqueues it).
     */
    public static void onPlayerPacket(ServerPlayer player, C2SClientInfoPacket packet) {
        UUID uuid = player.getUUID();
        // Removed first, so any packet ends the timeout, even one that is then flagged.
        awaitingInfo.remove(uuid);
        AntiCheatConfig.ConfigData config = AntiCheatConfig.data;

        // An empty allow list means the mod check is not configured, otherwise every mod,
        // including minecraft itself, would be foreign.
        List<String> foreign = new ArrayList<>();
        if (config.allowedMods != null && !config.allowedMods.isEmpty()) {
            for (String modId : packet.modIds()) {
                if (!config.allowedMods.contains(modId)) foreign.add(modId);
            }
        }

        // Banned pack entries are keywords, matched case-insensitively inside the pack title.
        List<String> packs = new ArrayList<>(packet.resourcePacks().keySet());
        // Sorted so the stored list and the reason text come out in a stable order.
        Collections.sort(packs);
        List<String> banned = new ArrayList<>();
        if (config.bannedResourcePacks != null) {
            for (String title : packs) {
                String lower = title.toLowerCase(Locale.ROOT);
                for (String keyword : config.bannedResourcePacks) {
                    // Null and blank keywords are ignored, and each title is listed at most once
                    // because of the break.
                    if (keyword != null && !keyword.isBlank() && lower.contains(keyword.toLowerCase(Locale.ROOT))) {
                        banned.add(title);
                        break;
                    }
                }
            }
        }

        String clientHash = packet.modFileHash();
        // Stored before any check and for whitelisted players too, so staff lookups work for
        // everyone who reported.
        playerHashes.put(uuid, clientHash);
        foreignMods.put(uuid, List.copyOf(foreign));
        bannedPacks.put(uuid, List.copyOf(banned));
        allPacks.put(uuid, List.copyOf(packs));

        // "UNKNOWN" means the server could not hash its own jar, so there is nothing to compare.
        String serverHash = Brassworkscore.serverModFileHash;
        // additionalAllowedHashes lets builds other than the server's own jar pass the comparison.
        boolean hashMismatch = !"UNKNOWN".equals(serverHash)
                && !serverHash.equals(clientHash)
                && (config.additionalAllowedHashes == null || !config.additionalAllowedHashes.contains(clientHash));

        List<String> reasons = new ArrayList<>();
        if (!foreign.isEmpty()) reasons.add("Foreign mods: " + String.join(", ", foreign));
        if (!banned.isEmpty()) reasons.add("Banned resource packs: " + String.join(", ", banned));
        if (hashMismatch) reasons.add("Modified Brassworks Core (hash " + clientHash + ")");

        // A clean report ends here, with no warning and no webhook.
        if (reasons.isEmpty()) return;
        String reason = String.join("; ", reasons);

        // Whitelisted players are still checked and recorded, only never warned or kicked.
        if (whitelist.contains(uuid)) {
            Brassworkscore.LOGGER.info("Whitelisted player {} would have been flagged: {}", player.getName().getString(), reason);
            return;
        }

        Brassworkscore.LOGGER.warn("Anti-cheat flagged {}: {}", player.getName().getString(), reason);
        // The warning is counted before punishing, so this violation is included. With a threshold
        // of 5, the fifth violation bans.
        int warns = WarningManager.addWarning(uuid);
        executePunishment(player, reason, warns);

        String webhookUrl = config.webhookUrl;
        if (webhookUrl != null && !webhookUrl.isBlank()) {
            // The same comparison as executePunishment, so the embed reports the action that was
            // actually taken.
            boolean isBan = warns >= BAN_THRESHOLD;
            String action = isBan ? "BANNED" : "KICKED";
            int color = isBan ? 0x992D22 : 0xFFA500;
            // The role is only pinged for the mods listed in pingMods.
            boolean ping = config.pingMods != null && foreign.stream().anyMatch(config.pingMods::contains);
            String roleId = ping ? config.pingRoleId : "";
            // Runs on its own thread because sending blocks until Discord answers.
            new Thread(() -> DiscordWebhook.sendManualWarningEmbed(player, reason, warns, action, color, roleId, webhookUrl),
                    "Brassworks-AntiCheatWebhook").start();
        }
    }

    /**
     * Kicks the player with the warning count, or bans them permanently once the count reaches
     * BAN_THRESHOLD. The disconnect is queued on the server thread, so a command's feedback is sent
     * first.
     */
    public static void executePunishment(ServerPlayer player, String reason, int warns) {
        Component message;
        if (warns >= BAN_THRESHOLD) {
            // -1 marks a permanent ban, matching getBanMessage.
            PunishmentManager.addBan(player.getUUID(), -1, reason);
            message = getBanMessage(reason, -1, warns);
        } else {
            message = getKickMessage(reason, "WARNING " + warns + "/" + BAN_THRESHOLD);
        }
        // player.getServer() is assumed non-null here, since the player is connected.
        player.getServer().execute(() -> player.connection.disconnect(message));
    }

    public static MutableComponent getKickMessage(String reason, String label) {
        return Component.literal("Brassworks Anti-Cheat").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)
                .append(Component.literal("\n\n" + label).withStyle(ChatFormatting.RED))
                .append(Component.literal("\nReason: " + reason).withStyle(ChatFormatting.GRAY))
                .append(Component.literal("\n\nRepeated violations lead to a ban.").withStyle(ChatFormatting.DARK_GRAY));
    }

    /**
     * @param expiresAt epoch milliseconds, or -1 for a permanent ban
     */
    public static MutableComponent getBanMessage(String reason, long expiresAt, int warns) {
        String duration = expiresAt == -1 ? "Permanent" : PunishmentManager.formatTimeLeft(expiresAt);
        return Component.literal("You are banned from this server").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD)
                .append(Component.literal("\n\nReason: " + reason).withStyle(ChatFormatting.GRAY))
                .append(Component.literal("\nTime left: " + duration).withStyle(ChatFormatting.YELLOW))
                .append(Component.literal("\nWarnings: " + warns).withStyle(ChatFormatting.GRAY));
    }

    /**
     * "Not available" when the player has sent no client info since the server started.
     */
    public static String getPlayerHash(UUID uuid) {
        // Lookups only cover players who reported since the server started; nothing is kept across
        // restarts.
        return playerHashes.getOrDefault(uuid, "Not available");
    }

    public static List<String> getForeignModsForPlayer(UUID uuid) {
        // Unknown players get an empty list, never null.
        return foreignMods.getOrDefault(uuid, List.of());
    }

    public static List<String> getBannedPacksForPlayer(UUID uuid) {
        return bannedPacks.getOrDefault(uuid, List.of());
    }

    public static List<String> getAllResourcePacksForPlayer(UUID uuid) {
        return allPacks.getOrDefault(uuid, List.of());
    }
}

// Stand-in for Minecraft's PlayerList: only the members this project calls.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.net.SocketAddress;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The players online, the ban list and the operators (UUID → permission level). */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
    private final Map<UUID, ServerPlayer> playersByUUID = new ConcurrentHashMap<>();
    private final Map<UUID, Integer> ops = new ConcurrentHashMap<>();
    private final UserBanList bans = new UserBanList();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    /** A message why this profile may not join, or null when it may. */
    public Component canPlayerLogin(SocketAddress socketAddress, GameProfile gameProfile) {
        UserBanListEntry ban = bans.get(gameProfile);
        if (ban != null) {
            return Component.literal("You are banned from this server.\nReason: " + ban.getReason());
        }
        return null;
    }

    /** The player joins: listed, remembered in the profile cache, put in its level, given a connection. */
    public void placeNewPlayer(ServerPlayer player) {
        server.getProfileCache().add(player.getGameProfile());
        players.add(player);
        playersByUUID.put(player.getUUID(), player);
        ServerLevel level = player.serverLevel();
        if (level != null) level.addNewPlayer(player);
    }

    /** The player leaves (also on disconnect); its statistics and data are saved. */
    public void remove(ServerPlayer player) {
        save(player);
        players.remove(player);
        playersByUUID.remove(player.getUUID(), player);
        ServerLevel level = player.serverLevel();
        if (level != null) level.removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    /** Writes the player's statistics and its data file ({@code <world>/playerdata/<uuid>.dat}). */
    protected void save(ServerPlayer player) {
        player.getStats().save();
        try {
            java.nio.file.Path dir = server.getWorldPath(net.minecraft.world.level.storage.LevelResource.PLAYER_DATA_DIR);
            java.nio.file.Files.createDirectories(dir);
            net.minecraft.nbt.NbtIo.writeCompressed(player.saveWithoutId(new net.minecraft.nbt.CompoundTag()), dir.resolve(player.getUUID() + ".dat"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Saves every online player's statistics (the server does so on its autosave and when it stops). */
    public void saveAll() {
        for (ServerPlayer player : players) save(player);
    }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID uuid) { return playersByUUID.get(uuid); }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getGameProfile().getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public int getPlayerCount() { return players.size(); }

    public String[] getPlayerNamesArray() {
        return players.stream().map(p -> p.getGameProfile().getName()).toArray(String[]::new);
    }

    /** To the console and to every player (in the action bar when overlay). */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.sendSystemMessage(message);
        for (ServerPlayer player : players) player.sendSystemMessage(message, overlay);
    }

    public UserBanList getBans() { return bans; }

    /**
     * Minecraft also resends the player's permission level and commands on op and deop; this stub
     * only records the level.
     */
    public void op(GameProfile profile) {
        ops.put(profile.getId(), server.getOperatorUserPermissionLevel());
    }

    public void deop(GameProfile profile) {
        ops.remove(profile.getId());
    }

    public boolean isOp(GameProfile profile) {
        return ops.containsKey(profile.getId());
    }

    /** 0 for a non-operator. */
    public int getOpLevel(GameProfile profile) {
        return ops.getOrDefault(profile.getId(), 0);
    }
}

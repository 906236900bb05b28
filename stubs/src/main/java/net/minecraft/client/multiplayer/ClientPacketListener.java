// Stand-in for Minecraft's ClientPacketListener: only the members this project calls.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundLoginPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.ClientCommandHandler;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The client's side of its connection. With the integrated server in the same process, commands
 * go straight to the server as typed by the player with the same UUID.
 */
public class ClientPacketListener {
    private final Minecraft minecraft;
    private final GameProfile localGameProfile;
    private final RegistryAccess.Frozen registryAccess;
    private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();
    private final Set<PlayerInfo> listedPlayers = new LinkedHashSet<>();
    private final ClientAdvancements advancements = new ClientAdvancements();
    private boolean seenInsecureChatWarning;
    private Component disconnectReason;

    public ClientPacketListener(Minecraft minecraft, GameProfile localGameProfile, RegistryAccess.Frozen registryAccess) {
        this.minecraft = minecraft;
        this.localGameProfile = localGameProfile;
        this.registryAccess = registryAccess;
    }

    public RegistryAccess.Frozen registryAccess() { return registryAccess; }
    public GameProfile getLocalGameProfile() { return localGameProfile; }
    public ClientAdvancements getAdvancements() { return advancements; }

    /**
     * Empty here; Minecraft's sets up the level and player from this packet.
     */
    public void handleLogin(ClientboundLoginPacket packet) {
    }

    public PlayerInfo getPlayerInfo(UUID uuid) {
        return playerInfoMap.get(uuid);
    }

    public PlayerInfo getPlayerInfo(String name) {
        for (PlayerInfo info : playerInfoMap.values()) {
            if (info.getProfile().getName().equals(name)) return info;
        }
        return null;
    }

    public Collection<PlayerInfo> getOnlinePlayers() { return playerInfoMap.values(); }
    public Collection<PlayerInfo> getListedOnlinePlayers() { return listedPlayers; }

    public void handlePlayerInfoUpdate(ClientboundPlayerInfoUpdatePacket packet) {
        for (ClientboundPlayerInfoUpdatePacket.Entry entry : packet.entries()) {
            if (packet.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER)) {
                // Always insecure here; Minecraft's uses whether the server enforces secure chat.
                playerInfoMap.putIfAbsent(entry.profileId(), new PlayerInfo(entry.profile(), false));
            }
            PlayerInfo info = playerInfoMap.get(entry.profileId());
            if (info == null) continue;
            if (packet.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_LATENCY)) info.setLatency(entry.latency());
            if (packet.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME)) info.setTabListDisplayName(entry.displayName());
            if (packet.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_LISTED)) {
                if (entry.listed()) listedPlayers.add(info);
                else listedPlayers.remove(info);
            }
        }
    }

    public void handlePlayerInfoRemove(ClientboundPlayerInfoRemovePacket packet) {
        for (UUID uuid : packet.profileIds()) {
            PlayerInfo info = playerInfoMap.remove(uuid);
            if (info != null) listedPlayers.remove(info);
        }
    }

    /**
     * Runs a typed command (without the slash): a client command runs here (as NeoForge's patched
     * listener does); any other goes to the integrated server as typed by this client's player.
     */
    public void sendCommand(String command) {
        if (ClientCommandHandler.runCommand(command)) return;
        MinecraftServer server = minecraft.getSingleplayerServer();
        // With no integrated server the command is dropped; Minecraft's sends it to the server.
        if (server == null) return;
        server.execute(() -> {
            ServerPlayer player = server.getPlayerList().getPlayer(localGameProfile.getId());
            if (player != null) server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        });
    }

    /**
     * A chat line typed by the player. The integrated server handles it as the real one does:
     * NeoForge's server chat event may change or cancel it, then everyone sees it as this
     * player's chat.
     */
    public void sendChat(String message) {
        MinecraftServer server = minecraft.getSingleplayerServer();
        // With no integrated server the line is dropped; Minecraft's sends a chat packet.
        if (server == null) return;
        server.execute(() -> {
            ServerPlayer player = server.getPlayerList().getPlayer(localGameProfile.getId());
            if (player == null) return;
            ServerChatEvent event = NeoForge.EVENT_BUS.post(new ServerChatEvent(player, message, Component.literal(message)));
            if (event.isCanceled()) return;
            server.getPlayerList().broadcastSystemMessage(Component.translatable("chat.type.text", player.getDisplayName(), event.getMessage()), false);
        });
    }

    /** Closes the connection: the client leaves the world and shows why. */
    public void disconnect(Component reason) {
        this.disconnectReason = reason;
        minecraft.disconnect(new DisconnectedScreen(new JoinMultiplayerScreen(new TitleScreen()), Component.translatable("disconnect.lost"), reason));
    }

    public Component getDisconnectReason() { return disconnectReason; }
}

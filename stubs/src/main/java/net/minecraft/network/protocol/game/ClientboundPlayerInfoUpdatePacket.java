// Stand-in for Minecraft's ClientboundPlayerInfoUpdatePacket: only the members this project calls.
package net.minecraft.network.protocol.game;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.RemoteChatSession;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

/** Adds or updates tab-list entries on the client (the actions say which parts). */
public class ClientboundPlayerInfoUpdatePacket {
    private final EnumSet<Action> actions;
    private final List<Entry> entries;

    public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, Collection<ServerPlayer> players) {
        this.actions = actions;
        List<Entry> list = new ArrayList<>();
        for (ServerPlayer player : players) {
            // This stub uses fixed values for listed, latency and game mode and null for display
            // name and chat session, whereas Minecraft takes each from the player.
            list.add(new Entry(player.getUUID(), player.getGameProfile(), true, 0, GameType.SURVIVAL, null, null));
        }
        this.entries = list;
    }

    public EnumSet<Action> actions() { return actions; }

    public List<Entry> entries() { return entries; }

    public enum Action {
        ADD_PLAYER,
        INITIALIZE_CHAT,
        UPDATE_GAME_MODE,
        UPDATE_LISTED,
        UPDATE_LATENCY,
        UPDATE_DISPLAY_NAME
    }

    public record Entry(UUID profileId, GameProfile profile, boolean listed, int latency, GameType gameMode,
                        Component displayName, RemoteChatSession.Data chatSession) {
    }
}

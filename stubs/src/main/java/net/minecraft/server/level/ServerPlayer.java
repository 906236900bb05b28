// Stand-in for Minecraft's ServerPlayer: only the members this project calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.LevelResource;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.payload.AdvancedOpenScreenPayload;

import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player on the server: its server, connection, game mode and permission level (from the operator list). The
 * messages it is sent (chat and action bar) are kept, oldest first.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection;
    private final ClientInformation clientInformation;
    private final ServerStatsCounter stats;
    private final List<Component> receivedMessages = new CopyOnWriteArrayList<>();
    private final List<Component> overlayMessages = new CopyOnWriteArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile, ClientInformation clientInformation) {
        super(level, BlockPos.ZERO, 0.0F, gameProfile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.clientInformation = clientInformation;
        this.connection = new ServerGamePacketListenerImpl(server, this);
        this.stats = new ServerStatsCounter(server,
                server.getWorldPath(LevelResource.PLAYER_STATS_DIR).resolve(gameProfile.getId() + ".json").toFile());
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public ClientInformation clientInformation() { return clientInformation; }


    // --- menus --------------------------------------------------------------------------------------------------

    /** Opens the menu here and tells the client to open it too, with the extra data written for its copy. */
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        OptionalInt id = openMenu(provider);
        if (id.isEmpty()) return id;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        if (extraDataWriter != null) extraDataWriter.accept(buf);
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        PacketDistributor.sendToPlayer(this, new AdvancedOpenScreenPayload(id.getAsInt(), containerMenu.getType(), provider.getDisplayName(), data));
        return id;
    }

    // --- messages -----------------------------------------------------------------------------------------------

    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        (overlay ? overlayMessages : receivedMessages).add(message);
        // The message is kept whatever the player's chat settings; Minecraft drops system chat the
        // client has chosen to hide.
        if (connection != null) connection.systemChat(message, overlay);
    }

    public void displayClientMessage(Component message, boolean overlay) {
        sendSystemMessage(message, overlay);
    }

    /** The chat messages this player was sent (system messages and command feedback), oldest first. */
    public List<Component> getReceivedMessages() { return receivedMessages; }

    /** The action bar messages this player was sent, oldest first. */
    public List<Component> getOverlayMessages() { return overlayMessages; }

    /**
     * Always true in this stub; Minecraft returns the sendCommandFeedback game rule.
     */
    public boolean acceptsSuccess() { return true; }

    public boolean acceptsFailure() { return true; }

    public boolean shouldInformAdmins() { return true; }

    // --- statistics ---------------------------------------------------------------------------------------------

    public ServerStatsCounter getStats() { return stats; }

    public void awardStat(Stat<?> stat, int amount) {
        // Only the statistics counter goes up in this stub; Minecraft also adds the amount to each
        // scoreboard objective that tracks the stat.
        stats.increment(this, stat, amount);
    }

    // --- game mode and permissions ------------------------------------------------------------------------------

    public boolean setGameMode(GameType gameType) {
        return gameMode.changeGameModeForPlayer(gameType);
    }

    public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

    public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    public int getPermissionLevel() {
        return server.getProfilePermissions(getGameProfile());
    }
}

// Stand-in for Open Parties and Claims' ServerData: only the members this project calls.
// (The claims, configs, and protection of one server.)
package xaero.pac.common.server;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import xaero.pac.common.server.claims.ServerClaimsManager;
import xaero.pac.common.server.claims.protection.ChunkProtection;
import xaero.pac.common.server.player.config.IPlayerConfigManager;
import xaero.pac.common.server.player.config.PlayerConfigManager;

/**
 * from() returns one instance per server, kept in a weak map, with that server's claims manager,
 * player configs and a chunk protection built from it.
 */
public class ServerData implements IServerData<ServerClaimsManager, Object> {
    private static final Map<MinecraftServer, ServerData> ALL = new WeakHashMap<>();

    private final MinecraftServer server;
    private final ServerClaimsManager claimsManager = new ServerClaimsManager();
    private final PlayerConfigManager playerConfigs = new PlayerConfigManager();
    private final ChunkProtection chunkProtection;

    private ServerData(MinecraftServer server) {
        this.server = server;
        this.chunkProtection = new ChunkProtection(this);
    }

    public static synchronized ServerData from(MinecraftServer server) {
        return ALL.computeIfAbsent(server, ServerData::new);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerClaimsManager getServerClaimsManager() {
        return claimsManager;
    }

    @Override
    public IPlayerConfigManager getPlayerConfigs() {
        return playerConfigs;
    }

    public ChunkProtection getChunkProtection() {
        return chunkProtection;
    }
}

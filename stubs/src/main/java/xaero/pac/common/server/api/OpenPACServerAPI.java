// Stand-in for Open Parties and Claims' OpenPACServerAPI: only the members this project calls.
package xaero.pac.common.server.api;

import net.minecraft.server.MinecraftServer;
import xaero.pac.common.server.ServerData;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;
import xaero.pac.common.server.claims.protection.api.IChunkProtectionAPI;
import xaero.pac.common.server.player.config.api.IPlayerConfigManagerAPI;

/** Entry point of the server API: one per server. */
public final class OpenPACServerAPI {
    private final ServerData serverData;

    private OpenPACServerAPI(ServerData serverData) {
        this.serverData = serverData;
    }

    public static OpenPACServerAPI get(MinecraftServer server) {
        return new OpenPACServerAPI(ServerData.from(server));
    }

    public IServerClaimsManagerAPI getServerClaimsManager() {
        return serverData.getServerClaimsManager();
    }

    public IPlayerConfigManagerAPI getPlayerConfigs() {
        return serverData.getPlayerConfigs();
    }

    public IChunkProtectionAPI getChunkProtection() {
        return serverData.getChunkProtection();
    }
}

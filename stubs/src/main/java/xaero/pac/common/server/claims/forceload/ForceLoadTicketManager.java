// Stand-in for Open Parties and Claims' ForceLoadTicketManager: only the members this project calls.
package xaero.pac.common.server.claims.forceload;

import net.minecraft.server.MinecraftServer;
import xaero.pac.common.server.player.config.IPlayerConfig;
import xaero.pac.common.server.player.config.PlayerConfig;
import xaero.pac.common.server.player.config.api.PlayerConfigOptions;

/** Decides whether a player's forceloaded claims stay loaded. */
public class ForceLoadTicketManager {
    private MinecraftServer server;

    public ForceLoadTicketManager(MinecraftServer server) {
        this.server = server;
    }

    /** Enabled when the owner has forceload on and is online (server and expired claims count as online). */
    public boolean ticketsShouldBeEnabled(IPlayerConfig ownerConfig, boolean loggedOut) {
        if (!ownerConfig.getEffective(PlayerConfigOptions.FORCELOAD)) return false;
        if (PlayerConfig.SERVER_CLAIM_UUID.equals(ownerConfig.getPlayerId()) || PlayerConfig.EXPIRED_CLAIM_UUID.equals(ownerConfig.getPlayerId()))
            return true;
        return !loggedOut && server.getPlayerList().getPlayer(ownerConfig.getPlayerId()) != null;
    }
}

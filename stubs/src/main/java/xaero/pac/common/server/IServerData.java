// Stand-in for Open Parties and Claims' IServerData: only the members this project calls.
package xaero.pac.common.server;

import net.minecraft.server.MinecraftServer;
import xaero.pac.common.server.player.config.IPlayerConfigManager;

/** The mod's data for one server. */
public interface IServerData<CM, P> {
    MinecraftServer getServer();

    CM getServerClaimsManager();

    IPlayerConfigManager getPlayerConfigs();
}

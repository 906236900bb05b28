// Stand-in for Open Parties and Claims' IPlayerConfigManagerAPI: only the members this project calls.
package xaero.pac.common.server.player.config.api;

import java.util.UUID;

public interface IPlayerConfigManagerAPI {
    /** The player's config (created with default values when the player has none yet). */
    IPlayerConfigAPI getLoadedConfig(UUID id);
}

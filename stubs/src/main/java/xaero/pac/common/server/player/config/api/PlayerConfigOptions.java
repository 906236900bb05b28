// Stand-in for Open Parties and Claims' PlayerConfigOptions: only the members this project calls.
package xaero.pac.common.server.player.config.api;

import xaero.pac.common.server.player.config.PlayerConfigOptionSpec;

public class PlayerConfigOptions {
    /** Extra chunks the player may claim beyond the server's base limit. */
    public static final IPlayerConfigOptionSpecAPI<Integer> BONUS_CHUNK_CLAIMS = new PlayerConfigOptionSpec<>("claims.bonusChunkClaims", Integer.class, 0);
    /** Whether the player's forceloadable claims are kept loaded. */
    public static final IPlayerConfigOptionSpecAPI<Boolean> FORCELOAD = new PlayerConfigOptionSpec<>("claims.forceload.enabled", Boolean.class, true);
}

// Stand-in for Open Parties and Claims' IPlayerChunkClaimAPI: only the members this project calls.
package xaero.pac.common.claims.player.api;

import java.util.UUID;

/** The claim on one chunk: its owner and the owner's sub-config it uses. */
public interface IPlayerChunkClaimAPI {
    UUID getPlayerId();

    int getSubConfigIndex();

    boolean isForceloadable();
}

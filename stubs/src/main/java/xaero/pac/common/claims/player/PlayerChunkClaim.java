// Stand-in for Open Parties and Claims' PlayerChunkClaim: only the members this project calls.
// (The claim object the claims manager keeps.)
package xaero.pac.common.claims.player;

import java.util.Objects;
import java.util.UUID;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

/**
 * Holds an owner id, a sub-config index and a forceload flag; two claims with the same three
 * values are equal and hash alike.
 */
public final class PlayerChunkClaim implements IPlayerChunkClaimAPI {
    private final UUID playerId;
    private final int subConfigIndex;
    private final boolean forceloadable;

    public PlayerChunkClaim(UUID playerId, int subConfigIndex, boolean forceloadable) {
        this.playerId = playerId;
        this.subConfigIndex = subConfigIndex;
        this.forceloadable = forceloadable;
    }

    @Override
    public UUID getPlayerId() {
        return playerId;
    }

    @Override
    public int getSubConfigIndex() {
        return subConfigIndex;
    }

    @Override
    public boolean isForceloadable() {
        return forceloadable;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlayerChunkClaim c && c.playerId.equals(playerId) && c.subConfigIndex == subConfigIndex && c.forceloadable == forceloadable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(playerId, subConfigIndex, forceloadable);
    }

    @Override
    public String toString() {
        return "PlayerChunkClaim[" + playerId + ", sub " + subConfigIndex + (forceloadable ? ", forceloaded]" : "]");
    }
}

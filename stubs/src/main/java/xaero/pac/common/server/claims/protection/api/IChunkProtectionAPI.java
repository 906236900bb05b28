// Stand-in for Open Parties and Claims' IChunkProtectionAPI: only the members this project calls.
package xaero.pac.common.server.claims.protection.api;

import net.minecraft.world.entity.Entity;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;

public interface IChunkProtectionAPI {
    /** The config governing the claim: its owner's config; null for no claim. */
    IPlayerConfigAPI getClaimConfig(IPlayerChunkClaimAPI claim);

    /** Whether the entity may act in chunks governed by this config. */
    boolean hasChunkAccess(IPlayerConfigAPI claimConfig, Entity accessor);
}

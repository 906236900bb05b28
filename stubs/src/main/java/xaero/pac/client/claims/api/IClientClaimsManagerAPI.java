// Stand-in for Open Parties and Claims' IClientClaimsManagerAPI: only the members this project calls.
package xaero.pac.client.claims.api;

import net.minecraft.resources.ResourceLocation;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

/** The claims the client knows of (synced from the server). */
public interface IClientClaimsManagerAPI {
    IPlayerChunkClaimAPI get(ResourceLocation dimension, int x, int z);
}

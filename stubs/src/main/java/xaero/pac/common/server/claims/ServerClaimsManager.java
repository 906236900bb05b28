// Stand-in for Open Parties and Claims' ServerClaimsManager: only the members this project calls.
// (The in-memory claims of one server.)
package xaero.pac.common.server.claims;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import xaero.pac.common.claims.player.PlayerChunkClaim;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

/**
 * Keeps claims in memory, per dimension, keyed by ChunkPos.asLong(x, z), so claiming a chunk again
 * replaces its earlier claim.
 */
public class ServerClaimsManager implements IServerClaimsManagerAPI {
    private final Map<ResourceLocation, Map<Long, PlayerChunkClaim>> claims = new HashMap<>();

    @Override
    public synchronized IPlayerChunkClaimAPI get(ResourceLocation dimension, int x, int z) {
        Map<Long, PlayerChunkClaim> dim = claims.get(dimension);
        return dim == null ? null : dim.get(ChunkPos.asLong(x, z));
    }

    @Override
    public synchronized IPlayerChunkClaimAPI claim(ResourceLocation dimension, UUID id, int subConfigIndex, int x, int z, boolean forceload) {
        PlayerChunkClaim claim = new PlayerChunkClaim(id, subConfigIndex, forceload);
        claims.computeIfAbsent(dimension, d -> new HashMap<>()).put(ChunkPos.asLong(x, z), claim);
        return claim;
    }

    @Override
    public synchronized void unclaim(ResourceLocation dimension, int x, int z) {
        Map<Long, PlayerChunkClaim> dim = claims.get(dimension);
        if (dim != null) dim.remove(ChunkPos.asLong(x, z));
    }

}

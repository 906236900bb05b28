// Stand-in for Open Parties and Claims' IServerClaimsManagerAPI: only the members this project calls.
package xaero.pac.common.server.claims.api;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

/** Claims per dimension and chunk. */
public interface IServerClaimsManagerAPI {
    /** The claim on the chunk, or null when it is unclaimed. */
    IPlayerChunkClaimAPI get(ResourceLocation dimension, int x, int z);

    default IPlayerChunkClaimAPI get(ResourceLocation dimension, ChunkPos chunkPos) {
        return get(dimension, chunkPos.x, chunkPos.z);
    }

    default IPlayerChunkClaimAPI get(ResourceLocation dimension, BlockPos blockPos) {
        return get(dimension, blockPos.getX() >> 4, blockPos.getZ() >> 4);
    }

    /** Claims the chunk for the player (replacing any claim) and returns the new claim. */
    IPlayerChunkClaimAPI claim(ResourceLocation dimension, UUID id, int subConfigIndex, int x, int z, boolean forceload);

    void unclaim(ResourceLocation dimension, int x, int z);
}

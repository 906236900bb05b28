/*
 * Looks up who has claimed the chunk containing a block position through the OpenPACServerAPI
 * claims manager, and turns that owner into a display name. Both methods work only on a
 * ServerLevel; for other levels and on lookup errors they fall back to null or a fixed label.
 */
package net.elnerex.brassworkscore.content.opac;

import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.leaderboard.helper.PlayerNameCacheHelper;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

public class OpenPACHelper {

    public static UUID getClaimOwner(LevelAccessor level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            try {
                IServerClaimsManagerAPI claimsManager = OpenPACServerAPI.get(serverLevel.getServer()).getServerClaimsManager();
                IPlayerChunkClaimAPI chunkClaim = claimsManager.get(serverLevel.dimension().location(), new ChunkPos(pos));

                // Null means the chunk is unclaimed. The same null is also returned for non-server
                // levels and for exceptions, so callers cannot tell these cases apart.
                if (chunkClaim == null) {
                    return null;
                }
                return chunkClaim.getPlayerId();
            } catch (Exception e) {
                Brassworkscore.LOGGER.error("Exception occurred", e);
                return null;
            }
        }
        return null;
    }

    public static String getClaimOwnerName(LevelAccessor level, BlockPos pos) {
        UUID owner = getClaimOwner(level, pos);

        // Both a missing owner and the nil UUID are shown as Wilderness.
        if (owner == null || owner.equals(Util.NIL_UUID)) {
            return "Wilderness";
        }
        
        if (level instanceof ServerLevel serverLevel) {
            try {
                return PlayerNameCacheHelper.getPlayerName(serverLevel.getServer(), owner);
            } catch (Exception e) {
                Brassworkscore.LOGGER.error("Exception occurred", e);
                return "Unknown";
            }
        }
        return "Unknown";
    }
}

/*
 * Gates an entity's portal chunk-loading ticket on land claims from the Open Parties and Claims
 * server API. Before placePortalTicket runs on a server level, the chunk holding the target
 * position is looked up. The ticket is cancelled unless that chunk is claimed, an owner UUID can
 * be read from the claim, and that owner is online. On a client level nothing changes, and any
 * exception is logged and also cancels the ticket.
 */
package net.elnerex.brassworkscore.mixin.world;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.elnerex.brassworkscore.Brassworkscore;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

@Mixin(Entity.class)
public class EntityPortalTicketMixin {

    @Inject(method = "placePortalTicket", at = @At("HEAD"), cancellable = true)
    private void restrictPortalChunkLoading(BlockPos pos, CallbackInfo ci) {
        Entity self = (Entity)(Object)this;

        if (self.level() instanceof ServerLevel serverLevel) {
            try {
                IServerClaimsManagerAPI claimsManager = OpenPACServerAPI.get(
                        serverLevel.getServer()).getServerClaimsManager();

                // With no claims manager the original ticket is placed as usual.
                if (claimsManager == null) return;

                // Block coordinates become chunk coordinates by dividing by 16 and rounding down,
                // e.g. block x 31 gives chunk 1 and x -1 gives chunk -1.
                ChunkPos chunkPos = new ChunkPos(pos);
                IPlayerChunkClaimAPI claim = claimsManager.get(
                        serverLevel.dimension().location(),
                        chunkPos.x,
                        chunkPos.z
                );

                if (claim == null) {
                    ci.cancel();
                    return;
                }

                UUID ownerId = getClaimOwner(claim);

                if (ownerId == null) {
                    ci.cancel();
                    return;
                }

                // getPlayer returns null when no player with this UUID is connected, so an offline
                // owner's claim does not keep the portal loaded.
                if (serverLevel.getServer().getPlayerList().getPlayer(ownerId) == null) {
                    ci.cancel();
                }
            } catch (Exception e) {
                Brassworkscore.LOGGER.error("Exception occurred", e);
                ci.cancel();
            }
        }
    }

    /**
     * Reads the owner by reflection. It returns the result of the first public no-argument method
     * returning UUID, in the order getMethods gives. It returns null if there is none or the call
     * throws.
     */
    private UUID getClaimOwner(IPlayerChunkClaimAPI claim) {
        try {
            Method[] methods = claim.getClass().getMethods();
            for (Method m : methods) {
                if (m.getParameterCount() == 0 && m.getReturnType().equals(UUID.class)) {
                    return (UUID) m.invoke(claim);
                }
            }
            return null;
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Exception occurred", e);
            return null;
        }
    }
}

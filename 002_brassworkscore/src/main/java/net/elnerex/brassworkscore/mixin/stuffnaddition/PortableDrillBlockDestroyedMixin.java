package net.elnerex.brassworkscore.mixin.stuffnaddition;

import net.mcreator.createstuffadditions.procedures.PortableDrillBlockDestroyedWithToolProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.elnerex.brassworkscore.Brassworkscore;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;
import xaero.pac.common.server.claims.protection.api.IChunkProtectionAPI;
import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;

/**
 * Stops the portable drill from breaking blocks in chunks whose claim denies the player access.
 */
@Mixin(value = PortableDrillBlockDestroyedWithToolProcedure.class, remap = false)
public class PortableDrillBlockDestroyedMixin {

    /**
     * We inject at the absolute start (HEAD). If the player lacks permission,
     * we terminate the procedure immediately using ci.cancel().
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onPortableDrillExecute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack, CallbackInfo ci) {
        // Verify we are on the server and dealing with a player
        if (!(world instanceof ServerLevel serverLevel) || !(entity instanceof ServerPlayer serverPlayer)) {
            // Client-side or non-player calls are never blocked.
            return;
        }

        try {
            OpenPACServerAPI pacApi = OpenPACServerAPI.get(serverLevel.getServer());
            IChunkProtectionAPI protectionApi = pacApi.getChunkProtection();
            IServerClaimsManagerAPI claimsManager = pacApi.getServerClaimsManager();

            // Floor keeps negative coordinates correct; plain casting would round -0.5 toward
            // zero, into the wrong block.
            int blockX = Mth.floor(x);
            int blockZ = Mth.floor(z);
            boolean hasPermission = true;

            // Check the 3x3 sized drill footprint
            // The bitshift (x >> 4) converts absolute block coordinates to chunk coordinates
            for (int cx = (blockX - 1) >> 4; cx <= (blockX + 1) >> 4 && hasPermission; ++cx) {
                // The break only leaves this inner loop; the outer condition on hasPermission ends
                // the scan.
                for (int cz = (blockZ - 1) >> 4; cz <= (blockZ + 1) >> 4; ++cz) {
                    ChunkPos pos = new ChunkPos(cx, cz);

                    // Fetch the exact claim object from the world's dimension
                    IPlayerChunkClaimAPI claim = claimsManager.get(serverLevel.dimension().location(), pos);
                    // Unclaimed chunks impose no restriction.
                    if (claim != null) {

                        // Get the config/owner for that specific claim
                        IPlayerConfigAPI claimConfig = protectionApi.getClaimConfig(claim);

                        // Ask the Chunk Protection API if the player has access to the claim
                        if (claimConfig != null && !protectionApi.hasChunkAccess(claimConfig, serverPlayer)) {

                            // Mark no permission and break out immediately
                            hasPermission = false;
                            // One denied chunk is enough to cancel the whole drill action.
                            break;
                        }
                    }
                }
            }

            // If the player failed a single claim check, cancel the DrillBlockDestroyed procedure
            if (!hasPermission) {
                ci.cancel();
            }
        } catch (Exception e) {
            // Any failure in the claim lookup is logged and the drill is allowed to proceed, since
            // cancel is never reached.
            Brassworkscore.LOGGER.error("[BrassworksCoreMixin] Failed to check OPAC permissions for Portable Drill:");
            Brassworkscore.LOGGER.error("Exception occurred", e);
        }
    }
}

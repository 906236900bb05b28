/*
 * Makes the Actually Harvest right-click handler respect Open Parties and Claims chunk protection.
 * Before the handler body runs, the clicked block's chunk is looked up in the server's claims
 * manager. If the chunk is claimed and the player lacks access, the handler returns a pass result
 * without running its own body. Unclaimed chunks, client-side calls and failed lookups leave the
 * original handler untouched.
 */
package net.elnerex.brassworkscore.mixin.opac;

import actuallyharvest.event.ClickResult;
import actuallyharvest.event.HarvestEventHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.elnerex.brassworkscore.Brassworkscore;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;
import xaero.pac.common.server.claims.protection.api.IChunkProtectionAPI;
import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;

@Mixin(value = HarvestEventHandler.class, remap = false)
public class HarvestEventHandlerMixin {

    @Inject(method = "rightClickBlock(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/phys/BlockHitResult;)Lactuallyharvest/event/ClickResult;", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onRightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec, CallbackInfoReturnable<ClickResult> cir) {
        Level level = player.level();
        
        // Only server-side calls by a ServerPlayer are checked. On the client the original handler
        // runs as normal.
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        try {
            OpenPACServerAPI pacApi = OpenPACServerAPI.get(serverLevel.getServer());
            IChunkProtectionAPI protectionApi = pacApi.getChunkProtection();
            IServerClaimsManagerAPI claimsManager = pacApi.getServerClaimsManager();

            // Claims are held per chunk, so the block position is reduced to its chunk. For
            // example, a block at x=37, z=-5 lies in chunk (2, -1).
            ChunkPos chunkPos = new ChunkPos(pos);

            IPlayerChunkClaimAPI claim = claimsManager.get(serverLevel.dimension().location(), chunkPos);

            if (claim != null) {
                IPlayerConfigAPI claimConfig = protectionApi.getClaimConfig(claim);
                
                // A claim that has no config is treated as open to every player.
                boolean allowed = claimConfig == null || protectionApi.hasChunkAccess(claimConfig, serverPlayer);

                if (!allowed) {
                    // Setting a return value on this cancellable callback cancels the original
                    // method, which then returns pass.
                    cir.setReturnValue(ClickResult.pass());
                }
            }
        } catch (Exception e) {
            // When any step of the claim lookup throws, the error is logged and nothing is
            // cancelled, so the click goes through unchecked.
            Brassworkscore.LOGGER.error("[BrassworksCoreMixin] Failed to check OPAC permissions for Right Click Harvest:");
            Brassworkscore.LOGGER.error("Exception occurred", e);
        }
    }
}

/*
 * Replaces the claims mod's decision on whether an owner's forceload tickets stay active. The hook
 * runs at HEAD and always sets a return value, so the original logic never runs. Tickets stay
 * enabled only when the owner's forceload option is on and the owner is either the server or
 * expired-claim identity, or a player who is online. remap=false because the target is a mod
 * class, not a Minecraft one.
 */
package net.elnerex.brassworkscore.mixin.feature;

import java.util.Objects;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xaero.pac.common.server.claims.forceload.ForceLoadTicketManager;
import xaero.pac.common.server.player.config.IPlayerConfig;
import xaero.pac.common.server.player.config.PlayerConfig;
import xaero.pac.common.server.player.config.api.PlayerConfigOptions;

@Mixin(value = ForceLoadTicketManager.class, remap = false)
public abstract class ForceLoadTicketManagerMixin {
    @Shadow
    private MinecraftServer server;

    @Inject(method = "ticketsShouldBeEnabled", at = @At("HEAD"), cancellable = true)
    private void forceDisableOfflineForceload(IPlayerConfig ownerConfig, boolean loggedOut, CallbackInfoReturnable<Boolean> cir) {
        boolean forceloadEnabled = ownerConfig.getEffective(PlayerConfigOptions.FORCELOAD);
        boolean isServerOrExpired = Objects.equals(PlayerConfig.SERVER_CLAIM_UUID, ownerConfig.getPlayerId()) || Objects.equals(PlayerConfig.EXPIRED_CLAIM_UUID, ownerConfig.getPlayerId());
        // When loggedOut is true, the player-list lookup is skipped and the owner counts as
        // offline.
        boolean isOnline = !loggedOut && this.server.getPlayerList().getPlayer(ownerConfig.getPlayerId()) != null;

        // Offline forceloading is always off, whatever the player's config says
        boolean offlineForceloadEnabled = false;
        // For example, with forceload on, an online player gets true and the same player after
        // logging out gets false. With forceload off, every owner gets false.
        boolean shouldBeEnabled = forceloadEnabled && (isServerOrExpired || offlineForceloadEnabled || isOnline);

        cir.setReturnValue(shouldBeEnabled);
    }
}

/*
 * Refuses login to players with an active anticheat ban, before vanilla's own login checks run.
 * The refusal message is built from the ban's reason, its expiry and the player's warning count.
 */
package net.elnerex.brassworkscore.mixin.feature;

import com.mojang.authlib.GameProfile;

import java.net.SocketAddress;

import net.minecraft.network.chat.Component;
import net.minecraft.server.players.PlayerList;
import net.elnerex.brassworkscore.content.anticheat.AntiCheatHandler;
import net.elnerex.brassworkscore.content.anticheat.PunishmentManager;
import net.elnerex.brassworkscore.content.anticheat.WarningManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerList.class)
public class PlayerListMixin {
    @Inject(method = "canPlayerLogin", at = @At("HEAD"), cancellable = true)
    private void checkAntiCheatBans(SocketAddress socketAddress, GameProfile gameProfile, CallbackInfoReturnable<Component> cir) {
        PunishmentManager.Punishment activeBan = PunishmentManager.getActiveBan(gameProfile.getId());
        // Without an active ban nothing is set, so the original method runs its vanilla checks. A
        // non-null Component return value refuses the login.
        if (activeBan != null) {
            // The warning count is looked up by the same profile UUID so that the ban message can
            // include it.
            int warns = WarningManager.getWarnings(gameProfile.getId());
            cir.setReturnValue(AntiCheatHandler.getBanMessage(activeBan.reason, activeBan.expiresAt, warns));
        }
    }
}

/*
 * Injects into the courier mod's server tick so that each tick begins by building a fresh target
 * object from each connected player's name and entity and handing it to addOrUpdateTarget. The
 * mixin is applied only when the cmpackagecouriers mod is loaded.
 */
package net.elnerex.brassworkscore.mixin.cmpackagecouriers;

import com.kreidev.cmpackagecouriers.CourierTarget;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registers every online player as a courier target, keyed by their plain name,
 * at the start of each {@link CourierTarget#serverTick} call.
 */
@Restriction(
        require = {
                @Condition("cmpackagecouriers")
        }
)
@Mixin(CourierTarget.class)
public class CourierTargetMixin {
    // Runs before the original tick body, so targets are current for the rest of that tick.
    // Remapping is off because the target method belongs to the mod, not the game.
    @Inject(method = "serverTick", at = @At("HEAD"), remap = false)
    private static void makeAllPlayersTargets(ServerTickEvent.Post event, CallbackInfo ci) {
        // If the event carries no server, nothing is registered this tick.
        if (event.getServer() != null) {
            for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
                // A new target is built every tick for every player, so name and entity always
                // come from the live player list.
                CourierTarget target = new CourierTarget(
                        player.getName().getString(),
                        player);
                CourierTarget.addOrUpdateTarget(target);
            }
        }
    }
}

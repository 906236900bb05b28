/*
 * Changes how the courier mod's stock ticker code turns a player into an address string inside
 * rewriteAddressIfNeeded. The chained call to the player's display name string is wrapped, and the
 * player's scoreboard name is returned in its place. The mixin is applied only when the
 * cmpackagecouriers mod is loaded.
 */
package net.elnerex.brassworkscore.mixin.cmpackagecouriers;

import com.kreidev.cmpackagecouriers.StockTickerIntegration;
import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Definitions;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Restriction(
        require = {
                @Condition("cmpackagecouriers")
        }
)
@Mixin(StockTickerIntegration.class)
public class StockTickerIntegrationMixin {
    // Uses the player's scoreboard name instead of the display name as the address
    @WrapOperation(
            method = "rewriteAddressIfNeeded",
            at = @At(value = "MIXINEXTRAS:EXPRESSION")
    )
    @Definitions({
            // The definitions bind the expression's identifiers: player is the method's Player
            // parameter, and the two calls are matched by full descriptor, so only that exact
            // getDisplayName().getString() chain on the argument is wrapped.
            @Definition(id = "player", local = @Local(type = Player.class, argsOnly = true)),
            @Definition(id = "getDisplayName", method = "Lnet/minecraft/world/entity/player/Player;getDisplayName()Lnet/minecraft/network/chat/Component;"),
            @Definition(id = "getString", method = "Lnet/minecraft/network/chat/Component;getString()Ljava/lang/String;")
    })
    @Expression("player.getDisplayName().getString()")
    private static String rewriteAddressIfNeeded(Component instance, Operation<String> original, @Local(argsOnly = true) Player player) {
        // The original operation is never invoked and the Component receiver is ignored. The
        // result comes only from the Player argument captured through @Local.
        return player.getScoreboardName();
    }
}

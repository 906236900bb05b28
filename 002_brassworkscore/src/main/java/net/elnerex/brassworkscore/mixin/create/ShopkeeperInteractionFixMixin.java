/*
 * Lets a player holding Create's shopping list interact, inside an Open Parties and Claims
 * protected area, with an entity that StockTickerInteractionHandler links to a stock ticker. The
 * head injection on the claim mod's entity access check returns ALLOW early only in that case. It
 * covers non-attack access by a player whose main hand holds a shopping list; every other case
 * falls through to the normal check.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.AllItems;
import com.simibubi.create.content.logistics.stockTicker.StockTickerInteractionHandler;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xaero.pac.common.server.claims.protection.ChunkProtection;
import xaero.pac.common.server.player.config.IPlayerConfig;
import xaero.pac.common.server.player.config.IPlayerConfigManager;

@Mixin(ChunkProtection.class)
public abstract class ShopkeeperInteractionFixMixin {

    @Inject(method = "entityAccessCheck(Lxaero/pac/common/server/player/config/IPlayerConfigManager;Lxaero/pac/common/server/player/config/IPlayerConfig;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;Ljava/util/UUID;ZZZZ)Lxaero/pac/common/server/claims/protection/ChunkProtection$InteractionTargetResult;", at = @At("HEAD"), cancellable = true, remap = false)
    private void allowShopkeeperInteraction(IPlayerConfigManager playerConfigs, IPlayerConfig claimConfig, Entity targetEntity, Entity fromEntity, Entity accessorEntity, UUID accessorId, boolean attack, boolean emptyHand, boolean exceptions, boolean checkingInverted, CallbackInfoReturnable<ChunkProtection.InteractionTargetResult> cir) {
        // Attacks, and access by anything other than a player, keep the usual claim rules.
        if (attack || !(accessorEntity instanceof Player)) return;

        Player player = (Player) accessorEntity;
        ItemStack heldItem = player.getMainHandItem();

        if (!AllItems.SHOPPING_LIST.isIn(heldItem)) return;

        BlockPos tickerPos = StockTickerInteractionHandler.getStockTickerPosition(targetEntity);
        // A null position means the entity is not tied to a stock ticker, so protection is decided
        // as usual.
        if (tickerPos != null) {
            cir.setReturnValue(ChunkProtection.InteractionTargetResult.ALLOW);
        }
    }
}

/*
 * Runs after a shop interaction finishes and adds up the coins asked as payment by the shopping
 * list that was in the main hand. On the server, it sends the buyer a purchase notification naming
 * the owner of the claim at the shop's position. The total comes from the list's baked payment
 * entries, with each coin stack converted to spurs.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.packager.InventorySummary;
import com.simibubi.create.content.logistics.stockTicker.StockTickerInteractionHandler;
import com.simibubi.create.content.logistics.tableCloth.ShoppingListItem;

import dev.ithundxr.createnumismatics.content.backend.Coin;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.elnerex.brassworkscore.content.notification.BrassNotifications;
import net.elnerex.brassworkscore.content.opac.OpenPACHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StockTickerInteractionHandler.class)
public class StockTickerInteractionHandlerMixin {

    @Inject(
            method = "interactWithShop",
            at = @At("RETURN")
    )
    private static void brassworksCore$onShopPurchaseComplete(
            Player player, Level level, BlockPos targetPos, ItemStack mainHandItem, CallbackInfo ci) {

        // An unchanged main-hand stack is taken to mean no purchase went through, so nothing is
        // reported.
        if (player.getMainHandItem().equals(mainHandItem)) return;

        if (player instanceof ServerPlayer serverPlayer) {
            ShoppingListItem.ShoppingList list = ShoppingListItem.getList(mainHandItem);
            if (list == null) return;

            // The second half of the baked pair holds the payment side, and only that half is
            // read.
            Couple<InventorySummary> bakeEntries = list.bakeEntries(level, null);
            InventorySummary paymentEntries = bakeEntries.getSecond();

            int spursSpent = 0;

            for (BigItemStack entry : paymentEntries.getStacksByCount()) {
                // Takes the first coin whose item matches the entry and converts the entry's whole
                // count; entries that match no coin add nothing.
                for (Coin coin : Coin.values()) {
                    if (entry.stack.is(coin.asStack().getItem())) {
                        spursSpent += coin.toSpurs(entry.count);
                        break;
                    }
                }
            }

            // Zero spurs means the payment held no coins, so no message is sent.
            if (spursSpent == 0) return;

            String shopOwner = OpenPACHelper.getClaimOwnerName(level, targetPos);

            BrassNotifications.shopPurchase(shopOwner, spursSpent).sendTo(serverPlayer);
        }
    }
}

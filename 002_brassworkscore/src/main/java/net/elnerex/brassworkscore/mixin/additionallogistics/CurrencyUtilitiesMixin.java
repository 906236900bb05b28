/*
 * Sends a purchase notification to a server player after a cash-register shop purchase. The hook
 * runs just before interactWithShop calls Player.setItemInHand. It reads the shopping list from
 * the held item and totals the payment split. It then names the owner of the claim at the shop
 * position.
 */
package net.elnerex.brassworkscore.mixin.additionallogistics;

import com.simibubi.create.content.logistics.tableCloth.ShoppingListItem;

import dev.khloeleclair.create.additionallogistics.common.utilities.CurrencyUtilities;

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

@Mixin(value = CurrencyUtilities.class)
public class CurrencyUtilitiesMixin {

    @Inject(
            method = "interactWithShop",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;setItemInHand(Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/item/ItemStack;)V"),
            remap = false
    )
    private static void onCashRegisterPurchaseComplete(Player player, Level level, BlockPos targetPos, ItemStack mainHandItem, CallbackInfo ci) {
        // Only server players are notified, so client-side calls do nothing.
        if (player instanceof ServerPlayer serverPlayer) {

            ShoppingListItem.ShoppingList list = ShoppingListItem.getList(mainHandItem);
            // A held item without a shopping list has nothing to report.
            if (list == null) return;

            // The second half of the baked entries holds the payment side of the list.
            var bakeEntries = list.bakeEntries(level, null);
            var paymentEntries = bakeEntries.getSecond();

            // The values of the first element of the split are added up, so 5 and 3 give 8. A null
            // map leaves the total at 0.
            var costs = CurrencyUtilities.splitCost(player, paymentEntries.getStacksByCount());
            long totalSpent = 0;
            if (costs.getFirst() != null) {
                for (Long value : costs.getFirst().values()) {
                    totalSpent += value;
                }
            }

            // Nothing was spent, so no notification is sent.
            if (totalSpent == 0) return;

            String shopOwner = OpenPACHelper.getClaimOwnerName(level, targetPos);

            BrassNotifications.shopPurchase(shopOwner, (int) totalSpent).sendTo(serverPlayer);
        }
    }
}

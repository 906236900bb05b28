/*
 * Sends the buyer a purchase notification when a Numismatics vendor completes a sale to a server
 * player. The hook runs inside trySellTo just before the selling advancements are granted. It
 * reads the vendor's total price and works out a shop owner name to show.
 */
package net.elnerex.brassworkscore.mixin.numismatics;

import dev.ithundxr.createnumismatics.content.vendor.VendorBlockEntity;
import dev.ithundxr.createnumismatics.util.UsernameUtils;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.elnerex.brassworkscore.content.notification.BrassNotifications;
import net.elnerex.brassworkscore.content.opac.OpenPACHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(VendorBlockEntity.class)
public abstract class VendorBlockEntityMixin {

    @Shadow
    protected UUID owner;

    @Shadow
    public abstract int getTotalPrice();

    /**
     * An INVOKE injection runs right before giveSellingAdvancements is called. It therefore fires
     * only on paths through trySellTo that reach that call.
     */
    @Inject(
            method = "trySellTo",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/ithundxr/createnumismatics/content/vendor/VendorBlockEntity;giveSellingAdvancements(Lnet/minecraft/world/entity/player/Player;)V"
            ),
            remap = false
    )
    private void onVendorPurchaseComplete(Player player, InteractionHand hand, CallbackInfo ci) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        int spursSpent = this.getTotalPrice();
        // A sale at a total price of 0 sends no notification.
        if (spursSpent == 0) return; 

        // The name lookup falls back in order. It tries the vendor's stored owner through
        // UsernameUtils, then the owner of the claim at the vendor's position, and otherwise keeps
        // the literal "Unknown".
        String shopOwner = "Unknown";

        if (this.owner != null) {
            shopOwner = UsernameUtils.INSTANCE.getName(this.owner, "Unknown");
        }

        if (shopOwner == null || shopOwner.equals("Unknown")) {
            Level level = ((VendorBlockEntity) (Object) this).getLevel();
            BlockPos pos = ((VendorBlockEntity) (Object) this).getBlockPos();
            
            // Without a level, the claim lookup is skipped and the name from the first lookup is
            // kept.
            if (level != null) {
                shopOwner = OpenPACHelper.getClaimOwnerName(level, pos);
            }
        }

        BrassNotifications.vendorPurchase(shopOwner, spursSpent).sendTo(serverPlayer);
    }
}

/*
 * Lets other code choose the item that a newly opened Numismatics bank screen renders. A stack
 * placed in BankScreenState.pendingRenderItem before the screen is built replaces the screen's
 * renderedItem once the constructor has finished.
 */
package net.elnerex.brassworkscore.mixin.numismatics;

import dev.ithundxr.createnumismatics.content.bank.BankMenu;
import dev.ithundxr.createnumismatics.content.bank.BankScreen;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.compat.numismatics.BankScreenState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BankScreen.class)
public class BankScreenMixin {

    /**
     * Mutable is needed because renderedItem is final and is reassigned after the constructor
     * runs.
     */
    @Mutable
    @Shadow(remap = false)
    @Final
    private ItemStack renderedItem;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void onBankScreenInit(BankMenu container, Inventory inv, Component title, CallbackInfo ci) {
        // An empty pending stack leaves the screen's own item in place. A pending stack that is
        // used is reset to EMPTY, so it applies to a single screen opening.
        if (!BankScreenState.pendingRenderItem.isEmpty()) {
            this.renderedItem = BankScreenState.pendingRenderItem.copy();
            BankScreenState.pendingRenderItem = ItemStack.EMPTY;
        }
    }
}

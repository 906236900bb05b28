/*
 * Keeps an Open Parties and Claims widget list screen's page number inside its valid range each
 * time the start index is computed.
 */
package net.elnerex.brassworkscore.mixin.opac;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xaero.pac.client.gui.WidgetListScreen;

@Mixin(value = WidgetListScreen.class, remap = false)
public abstract class WidgetListScreenCrashFixMixin {

    @Shadow private int page;
    @Shadow private int pageCount;

    /**
     * This runs at HEAD so the start index is computed from the clamped page. For example, page 5
     * with 3 pages becomes page 2. With a page count of 0, only negative pages are corrected.
     */
    @Inject(method = "getStartIndex", at = @At("HEAD"))
    private void clampPageBounds(CallbackInfoReturnable<Integer> cir) {
        if (this.page < 0) {
            this.page = 0;
        } else if (this.pageCount > 0 && this.page >= this.pageCount) {
            this.page = this.pageCount - 1;
        }
    }
}

/*
 * Replaces the game window icons: both IconSet lookups are cancelled at their start and answered
 * from BrassworksIconStorage, and the pack resources passed in are ignored.
 */
package net.elnerex.brassworkscore.mixin.client;

import com.mojang.blaze3d.platform.IconSet;

import java.io.InputStream;
import java.util.List;

import net.minecraft.server.packs.resources.IoSupplier;
import net.elnerex.brassworkscore.content.titlescreen.BrassworksIconStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(IconSet.class)
public abstract class IconsMixin {

    @Inject(method = "getStandardIcons(Lnet/minecraft/server/packs/PackResources;)Ljava/util/List;", at = @At("HEAD"), cancellable = true)
    private void bringTheClassicCraftingTableIconBack_general(CallbackInfoReturnable<List<IoSupplier<InputStream>>> cir) {
        // Returns the whole list from getAllPngResources in place of the standard set.
        cir.setReturnValue(BrassworksIconStorage.getAllPngResources());
    }

    @Inject(method = "getMacIcon(Lnet/minecraft/server/packs/PackResources;)Lnet/minecraft/server/packs/resources/IoSupplier;", at = @At("HEAD"), cancellable = true)
    private void bringTheClassicCraftingTableIconBack_mac(CallbackInfoReturnable<IoSupplier<InputStream>> cir) {
        // The Mac lookup expects one supplier, so a single icns resource fetched by name is
        // returned.
        cir.setReturnValue(BrassworksIconStorage.getResource("icon.icns"));
    }
}

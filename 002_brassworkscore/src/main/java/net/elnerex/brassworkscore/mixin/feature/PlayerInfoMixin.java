/*
 * Attaches custom capes to client-side player entries. Construction asks CapeLoader for a cape by
 * the profile's UUID, and the callback stores the resulting texture location. Until that location
 * arrives, getSkin returns the vanilla skin untouched. After it arrives, every getSkin result is
 * rebuilt with the custom cape.
 */
package net.elnerex.brassworkscore.mixin.feature;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.foundation.capes.CapeLoader;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerInfo.class)
public class PlayerInfoMixin {
    @Shadow @Final private GameProfile profile;
    /**
     * Filled only by the CapeLoader callback; null means vanilla's cape is kept.
     */
    @Unique private ResourceLocation brassworks$customCape = null;
    @Unique private boolean brassworks$checked = false;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void brassworks$onInit(GameProfile profile, boolean secure, CallbackInfo ci) {
        // Limits the cape request to one per PlayerInfo instance.
        if (!brassworks$checked) {
            brassworks$checked = true;
            CapeLoader.loadCape(profile.getId(), loc -> this.brassworks$customCape = loc);
        }
    }

    @Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
    private void brassworks$modifySkin(CallbackInfoReturnable<PlayerSkin> cir) {
        // Checked on every call, so the cape appears on the first getSkin after the callback has
        // delivered it.
        if (brassworks$customCape != null) {
            PlayerSkin original = cir.getReturnValue();
            // Same skin, with the custom cape in place of the original one
            PlayerSkin newSkin = new PlayerSkin(
                    original.texture(),
                    original.textureUrl(),
                    brassworks$customCape,
                    original.elytraTexture(),
                    original.model(),
                    original.secure()
            );
            cir.setReturnValue(newSkin);
        }
    }
}

/*
 * Hooks the handling of an Immersive Paintings registration payload so that each registered image
 * goes to PaintingModerationHook, along with the uploading player and the painting's new id.
 */
package net.elnerex.brassworkscore.mixin.immersivepaintings;

import java.awt.image.BufferedImage;

import net.conczin.immersive_paintings.Painting;
import net.conczin.immersive_paintings.network.payload.c2s.PaintingRegisterPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.elnerex.brassworkscore.content.paintingmoderation.PaintingModerationHook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PaintingRegisterPayload.class)
public class PaintingRegisterPayloadMixin {

    @Inject(
            method = "handle(Lnet/minecraft/world/entity/player/Player;Ljava/awt/image/BufferedImage;Lnet/conczin/immersive_paintings/Painting;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("RETURN")
    )
    private static void brassworks$afterPaintingRegister(Player player, BufferedImage image, Painting painting, CallbackInfoReturnable<ResourceLocation> cir) {
        // Injecting at RETURN lets the hook read the id that the original handler produced. A null
        // id skips the moderation call.
        ResourceLocation id = cir.getReturnValue();
        if (id != null) {
            PaintingModerationHook.onPaintingUploaded(player, image, id);
        }
    }
}

/*
 * Redraws entity name tags when FANCY_NAMETAGS is on by taking over the text draw inside
 * renderNameTag. When a background colour is given, it writes three quads into the text background
 * buffer, forming a padded box with cut corners. It then draws the text without the font's own
 * background and one unit lower.
 */
package net.elnerex.brassworkscore.mixin.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.foundation.config.ClientConfig;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(EntityRenderer.class)
public class EntityRendererMixin {
    @Redirect(
            method = "renderNameTag",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/Font;drawInBatch(Lnet/minecraft/network/chat/Component;FFIZLorg/joml/Matrix4f;Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/gui/Font$DisplayMode;II)I"
            )
    )
    private int customNameTagRender(
            Font font, Component text, float x, float y, int color, boolean dropShadow,
            Matrix4f matrix, MultiBufferSource buffer, Font.DisplayMode displayMode, int backgroundColor, int packedLight
    ) {
        if (!ClientConfig.FANCY_NAMETAGS.get()) {
            return font.drawInBatch(text, x, y, color, dropShadow, matrix, buffer, displayMode, backgroundColor, packedLight);
        }

        // Zero means no background, so only the text is drawn.
        if (backgroundColor != 0) {

            float width = font.width(text);
            float height = 9.0F;
            float pad = 1.0F;
            // With width 30 at x -15 and y 0, the box runs from x -17 to 17 and from y -1 to 10:
            // two units of side padding and one above and below.
            float padLeft = x - pad * 2.0F;
            float padRight = x + width + pad * 2.0F;
            float padTop = y - pad;
            float padBottom = y + height + pad;

            // The see-through display mode gets the see-through background type, so the box is
            // layered the same way as the text.
            VertexConsumer vertexConsumer = buffer.getBuffer(displayMode == Font.DisplayMode.SEE_THROUGH ?
                    RenderType.textBackgroundSeeThrough() : RenderType.textBackground());

            // Unpacks ARGB; for example, 0x40000000 gives alpha 64 and black.
            int a = (backgroundColor >> 24) & 255;
            int r = (backgroundColor >> 16) & 255;
            int g = (backgroundColor >> 8) & 255;
            int b = backgroundColor & 255;

            // Top strip, full-height middle and bottom strip; the outer strips are one unit
            // shorter at each end, which cuts the four corners.
            addRect(vertexConsumer, matrix, padLeft + 1, padRight - 1, padTop, padTop + 1, r, g, b, a, packedLight);
            addRect(vertexConsumer, matrix, padLeft, padRight, padTop + 1, padBottom - 1, r, g, b, a, packedLight);
            addRect(vertexConsumer, matrix, padLeft + 1, padRight - 1, padBottom - 1, padBottom, r, g, b, a, packedLight);

            // Cleared so drawInBatch does not add its own square background behind the text.
            backgroundColor = 0;
        }

        // Applied even when no box was drawn, so every draw of the same tag lands at one height.
        float shiftedTextY = y + 1.0F;
        return font.drawInBatch(text, x, shiftedTextY, color, dropShadow, matrix, buffer, displayMode, backgroundColor, packedLight);
    }

    /**
     * Emits one quad at z 0 with corners (minX, maxY), (maxX, maxY), (maxX, minY), (minX, minY),
     * each with the same colour and light.
     */
    private void addRect(VertexConsumer consumer, Matrix4f matrix, float minX, float maxX, float minY, float maxY, int r, int g, int b, int a, int light) {
        consumer.addVertex(matrix, minX, maxY, 0.0F).setColor(r, g, b, a).setLight(light);
        consumer.addVertex(matrix, maxX, maxY, 0.0F).setColor(r, g, b, a).setLight(light);
        consumer.addVertex(matrix, maxX, minY, 0.0F).setColor(r, g, b, a).setLight(light);
        consumer.addVertex(matrix, minX, minY, 0.0F).setColor(r, g, b, a).setLight(light);
    }
}

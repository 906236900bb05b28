// Stand-in for Minecraft's EntityRenderer: only the members this project calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/** Draws entities of one type, with their name tags. */
public abstract class EntityRenderer<T extends Entity> {
    private final Font font;

    protected EntityRenderer(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }

    /**
     * Unlike Minecraft, the label is not raised, turned to face the camera or scaled before it is
     * drawn.
     */
    protected void renderNameTag(T entity, Component displayName, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, float partialTick) {
        poseStack.pushPose();
        float x = (float) (-font.width(displayName) / 2);
        font.drawInBatch(displayName, x, 0.0F, 553648127, false, poseStack.last().pose(), bufferSource, Font.DisplayMode.SEE_THROUGH, 1056964608, packedLight);
        font.drawInBatch(displayName, x, 0.0F, -1, false, poseStack.last().pose(), bufferSource, Font.DisplayMode.NORMAL, 0, packedLight);
        poseStack.popPose();
    }
}

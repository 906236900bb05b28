// Stand-in for Create Hypertube's HypertubeBlockEntityRenderer: only the members this project calls.
package com.pedrorok.hypertube.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pedrorok.hypertube.blocks.blockentities.HypertubeBlockEntity;
import com.pedrorok.hypertube.client.BezierTextureRenderer;
import com.pedrorok.hypertube.core.connection.BezierConnection;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Renders a hypertube's connections; culled by a box around the tube's block and its curves. */
public class HypertubeBlockEntityRenderer implements BlockEntityRenderer<HypertubeBlockEntity> {
    private final BezierTextureRenderer tubeRenderer = new BezierTextureRenderer();

    @Override
    public void render(HypertubeBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        tubeRenderer.renderBezierConnection(be.getBlockPos(), be.getConnectionOne(), poseStack, bufferSource, packedLight, packedOverlay);
        tubeRenderer.renderBezierConnection(be.getBlockPos(), be.getConnectionTwo(), poseStack, bufferSource, packedLight, packedOverlay);
    }

    @Override
    public boolean shouldRenderOffScreen(HypertubeBlockEntity blockEntity) {
        return true;
    }

    @Override
    public AABB getRenderBoundingBox(HypertubeBlockEntity blockEntity) {
        AABB box = new AABB(blockEntity.getBlockPos());
        for (BezierConnection connection : new BezierConnection[]{blockEntity.getConnectionOne(), blockEntity.getConnectionTwo()})
            if (connection != null)
                for (Vec3 point : connection.getBezierPoints())
                    box = box.minmax(new AABB(point, point));
        return box;
    }
}

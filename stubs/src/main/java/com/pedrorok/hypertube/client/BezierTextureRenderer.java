// Stand-in for Create Hypertube's BezierTextureRenderer: only the members this project calls.
package com.pedrorok.hypertube.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pedrorok.hypertube.core.connection.BezierConnection;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** Draws tube connections (drawing does nothing in the stand-in host). */
public class BezierTextureRenderer {
    private final ResourceLocation textureTube = ResourceLocation.fromNamespaceAndPath("create_hypertube", "textures/block/entity_tube_base.png");
    private final ResourceLocation textureLine = ResourceLocation.fromNamespaceAndPath("create_hypertube", "textures/block/entity_tube_line.png");

    public void renderBezierConnection(BlockPos blockPosInitial, BezierConnection connection, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
    }
}

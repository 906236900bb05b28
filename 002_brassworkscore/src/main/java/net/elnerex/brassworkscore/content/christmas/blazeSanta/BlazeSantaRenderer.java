/*
 * Draws a Santa-hatted blaze on the client for each BlazeSantaBlockEntity. renderSafe turns game
 * time into a bob offset and turns the entity's interpolated head angle into a radian yaw.
 * renderShared then draws four cached partial models inside one pushed pose. The blaze body and
 * hat bob and turn together, while the two rod layers stay at fixed heights. Every layer goes
 * full-bright into the solid buffer, ignoring the light value passed in.
 */
package net.elnerex.brassworkscore.content.christmas.blazeSanta;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.elnerex.brassworkscore.foundation.render.BrassPartialModels;

@OnlyIn(Dist.CLIENT)
public class BlazeSantaRenderer extends SafeBlockEntityRenderer<BlazeSantaBlockEntity> {

    /**
     * Holds no state, and the context argument is not used.
     */
    public BlazeSantaRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    protected void renderSafe(BlazeSantaBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource bufferSource, int light, int overlay) {
        Level level = be.getLevel();
        BlockState blockState = be.getBlockState();
        // Game ticks plus the partial tick give a smooth time value; with no level the time is
        // only partialTicks, so the bob barely moves.
        float time = (level != null ? level.getGameTime() : 0) + partialTicks;
        // Bob is a sine wave with an amplitude of 0.025 block, and dividing by 20 gives a period
        // of about 126 ticks. For example, at time 31.4 the sine is about 1, so the model sits
        // 0.025 block higher.
        float bob = (float) (Math.sin(time / 20f) * 0.025f);
        // The head angle is read interpolated for this frame and converted from degrees to
        // radians, the unit rotateCentered takes.
        float headAngle = AngleHelper.rad(be.headAngle.getValue(partialTicks));
        int hashCode = be.hashCode();

        renderShared(ms, bufferSource, level, blockState, bob, headAngle, hashCode);
    }

    private static void renderShared(
            PoseStack ms,
            MultiBufferSource bufferSource,
            Level level,
            BlockState blockState,
            float bob,
            float headAngle,
            int hashCode) {

        // Every layer is drawn between this push and the matching pop at the end, so the caller's
        // pose stack is left as it was.
        ms.pushPose();

        PartialModel blazeModel = AllPartialModels.BLAZE_IDLE;
        // Cached buffer for the idle blaze; bob lifts it and the yaw turns it about the block
        // centre.
        SuperByteBuffer blazeBuffer = CachedBuffers.partial(blazeModel, blockState);
        // 0xF000F0 packs maximum block and sky light, so each layer renders full-bright whatever
        // the surrounding light.
        blazeBuffer.translate(0, bob, 0)
                .rotateCentered(headAngle, Direction.UP)
                .light(0xF000F0)
                .renderInto(ms, bufferSource.getBuffer(RenderType.solid()));

        SuperByteBuffer hatBuffer = CachedBuffers.partial(BrassPartialModels.SANTA_HAT, blockState);
        // The hat sits 0.75 block above the body and shares its bob, turned a half turn further
        // than the head and then shifted half a block on X and Z. Because that shift comes after
        // the rotation, it follows the head's yaw.
        hatBuffer.translate(0, 0.75f + bob, 0)
                .rotateCentered(headAngle + (float) Math.PI, Direction.UP)
                .translate(0.5f, 0, 0.5f)
                .light(0xF000F0)
                .renderInto(ms, bufferSource.getBuffer(RenderType.solid()));

        // The rod layers take neither bob nor yaw: the first is raised 0.125 block and the second
        // lowered 0.1875 block.
        PartialModel rodsModel = AllPartialModels.BLAZE_BURNER_RODS;
        PartialModel rodsModel2 = AllPartialModels.BLAZE_BURNER_RODS_2;

        SuperByteBuffer rodsBuffer = CachedBuffers.partial(rodsModel, blockState);
        rodsBuffer.translate(0, 0.125f, 0)
                .light(0xF000F0)
                .renderInto(ms, bufferSource.getBuffer(RenderType.solid()));

        SuperByteBuffer rodsBuffer2 = CachedBuffers.partial(rodsModel2, blockState);
        rodsBuffer2.translate(0, -0.1875f, 0)
                .light(0xF000F0)
                .renderInto(ms, bufferSource.getBuffer(RenderType.solid()));

        ms.popPose();
    }

    /**
     * Turns a buffer about the vertical axis by the head angle and renders it full-bright into the
     * given vertex consumer.
     */
    @SuppressWarnings("unused")
    private static void draw(
            SuperByteBuffer buffer,
            float headAngle,
            PoseStack ms,
            VertexConsumer vc
    ) {
        buffer.rotateCentered(headAngle, Direction.UP)
                .light(0xF000F0)
                .renderInto(ms, vc);
    }
}

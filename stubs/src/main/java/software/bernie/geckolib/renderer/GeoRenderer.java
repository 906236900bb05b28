// Stand-in for GeckoLib's GeoRenderer: only the members this project calls.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;

/** Renders a GeckoLib animatable: pre-render (animations run here), the model (not drawn here), post-render. */
public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    T getAnimatable();

    ResourceLocation getTextureLocation(T animatable);

    RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick);

    void fireCompileRenderLayersEvent();

    boolean firePreRenderEvent(PoseStack poseStack, BakedGeoModel model, MultiBufferSource bufferSource, float partialTick, int packedLight);

    void firePostRenderEvent(PoseStack poseStack, BakedGeoModel model, MultiBufferSource bufferSource, float partialTick, int packedLight);

    void updateAnimatedTextureFrame(T animatable);

    default long getInstanceId(T animatable) {
        return animatable.hashCode();
    }

    default void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer,
                           boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
    }

    default void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, RenderType renderType, VertexConsumer buffer,
                               float yaw, float partialTick, int packedLight) {
        poseStack.pushPose();
        BakedGeoModel model = getGeoModel().getBakedModel(getGeoModel().getModelResource(animatable));
        updateAnimatedTextureFrame(animatable);
        // Unlike GeckoLib, which calls preRender before firing the pre-render event and then draws
        // the model, preRender here runs only when the event allows it, and nothing is drawn:
        // renderType and buffer go unused.
        if (firePreRenderEvent(poseStack, model, bufferSource, partialTick, packedLight)) {
            preRender(poseStack, animatable, model, bufferSource, buffer, false, partialTick, packedLight, 0, -1);
            firePostRenderEvent(poseStack, model, bufferSource, partialTick, packedLight);
        }
        poseStack.popPose();
    }
}

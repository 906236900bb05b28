/*
 * GeckoLib renderer that draws a ChristmasUiElement in a GUI without any world entity. Its model
 * picks the geo file from the element's size and the texture from size and colour, and reads all
 * animations from one file. render stores the element for getAnimatable during defaultRender, and
 * preRender drives the animations using the element's own tick. Render-event hooks are no-ops, and
 * the pre-render hook always allows drawing.
 */
package net.elnerex.brassworkscore.content.christmas.ui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.DefaultedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

@OnlyIn(Dist.CLIENT)
public class ChristmasUiRenderer implements GeoRenderer<ChristmasUiElement> {

    private final DefaultedGeoModel<ChristmasUiElement> model;
    /**
     * Non-null only while render is running.
     */
    private ChristmasUiElement currentAnimatable;

    public ChristmasUiRenderer() {
        this.model = new DefaultedGeoModel<>(
                ResourceLocation.fromNamespaceAndPath("brassworkscore", "present")
        ) {
            @Override
            protected String subtype() { return ""; }

            @Override
            public ResourceLocation getModelResource(ChristmasUiElement object) {
                // LARGE uses geo/large_present.geo.json; SMALL uses geo/present.geo.json.
                String sizeName = object.getSize() == ChristmasUiElement.PresentSize.LARGE
                        ? "large_present" : "present";
                return ResourceLocation.fromNamespaceAndPath(
                        "brassworkscore", "geo/" + sizeName + ".geo.json"
                );
            }

            @Override
            public ResourceLocation getTextureResource(ChristmasUiElement object) {
                // Examples: SMALL with RED gives textures/item/present/small/present_red.png,
                // LARGE with COPPER gives large/copper.png, and SMALL with DEFAULT gives
                // small/present.png.
                String sizePath = object.getSize().name().toLowerCase();
                String colorSuffix = object.getColor().getSuffix();
                String textureName;
                if (colorSuffix.isEmpty()) {
                    ChristmasUiElement.PresentColor color = object.getColor();
                    // Material variants use their lowercased enum name as the file name; any other
                    // empty-suffix colour, which is only DEFAULT, falls back to the plain present
                    // texture.
                    if (color == ChristmasUiElement.PresentColor.COPPER
                            || color == ChristmasUiElement.PresentColor.SNIFFER
                            || color == ChristmasUiElement.PresentColor.BRASS
                            || color == ChristmasUiElement.PresentColor.ANDESITE) {
                        textureName = color.name().toLowerCase();
                    } else {
                        textureName = "present";
                    }
                } else {
                    textureName = "present" + colorSuffix;
                }
                return ResourceLocation.fromNamespaceAndPath(
                        "brassworkscore",
                        "textures/item/present/" + sizePath + "/" + textureName + ".png"
                );
            }

            @Override
            public ResourceLocation getAnimationResource(ChristmasUiElement animatable) {
                return ResourceLocation.fromNamespaceAndPath(
                        "brassworkscore", "animations/present.animation.json"
                );
            }
        };
    }

    @Override
    public void preRender(PoseStack poseStack, ChristmasUiElement animatable,
                          BakedGeoModel model,
                          @Nullable MultiBufferSource bufferSource,
                          @Nullable VertexConsumer buffer,
                          boolean isReRender, float partialTick, int packedLight,
                          int packedOverlay, int colour) {
        // Animations advance only on the first pass, not on re-renders of the same frame.
        if (!isReRender) {
            // Zero limb swing and speed with "not moving"; the TICK data set next takes animation
            // time from the element's wall-clock tick instead of game ticks.
            AnimationState<ChristmasUiElement> animationState = new AnimationState<>(
                    animatable, 0, 0, partialTick, false
            );
            animationState.setData(DataTickets.TICK, animatable.getTick(animatable));
            getGeoModel().handleAnimations(animatable, getInstanceId(animatable),
                    animationState, partialTick);
        }
        GeoRenderer.super.preRender(poseStack, animatable, model, bufferSource, buffer,
                isReRender, partialTick, packedLight, packedOverlay, colour);
    }

    public void render(PoseStack poseStack, ChristmasUiElement animatable,
                       MultiBufferSource bufferSource, float partialTick, int packedLight) {
        // getAnimatable returns this field during defaultRender; clearing it afterwards keeps no
        // reference to the element between frames.
        this.currentAnimatable = animatable;
        // No explicit render type or vertex buffer, yaw 0; getRenderType supplies the type.
        defaultRender(poseStack, animatable, bufferSource, null, null,
                0, partialTick, packedLight);
        this.currentAnimatable = null;
    }

    @Override public DefaultedGeoModel<ChristmasUiElement> getGeoModel() { return model; }
    @Override public ChristmasUiElement getAnimatable() { return currentAnimatable; }
    /**
     * Event hooks do nothing, and firePreRenderEvent returns true so rendering always goes ahead.
     */
    @Override public void fireCompileRenderLayersEvent() {}
    @Override public boolean firePreRenderEvent(PoseStack ps, BakedGeoModel m,
                                                MultiBufferSource bs, float pt, int pl) { return true; }
    @Override public void firePostRenderEvent(PoseStack ps, BakedGeoModel m,
                                              MultiBufferSource bs, float pt, int pl) {}
    @Override public void updateAnimatedTextureFrame(ChristmasUiElement animatable) {}
    @Override public ResourceLocation getTextureLocation(ChristmasUiElement animatable) {
        // Uses the same size and colour rule as the model's texture lookup.
        return model.getTextureResource(animatable);
    }
    @Override public RenderType getRenderType(ChristmasUiElement animatable, ResourceLocation texture,
                                              @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Cutout without back-face culling, so faces show from both sides.
        return RenderType.entityCutoutNoCull(texture);
    }
}

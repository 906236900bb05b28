/*
 * Defines two translucent GUI render types, a filled rounded box and a rounded outline, backed by
 * shaders that init loads during RegisterShadersEvent. drawRoundedBox and drawRoundedOutline both
 * call drawRounded, which sets the shader's BoxSize and BitMask uniforms, emits one textured quad
 * over the rectangle and flushes it at once. Each render type fetches its shader through a
 * supplier that reads a static instance field, so the render types can be built before the shaders
 * exist. Until init has stored an instance, drawing does nothing.
 */
package net.elnerex.brassworkscore.foundation.render;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.elnerex.brassworkscore.Brassworkscore;

import org.joml.Matrix4f;

public class BrassShaders {

    private static ShaderInstance ROUNDED_BOX_INSTANCE;
    public static final RenderType ROUNDED_BOX = RenderType.create(
            "rounded_box",
            DefaultVertexFormat.POSITION_TEX_COLOR,
            VertexFormat.Mode.QUADS,
            256,
            false,
            false,
            RenderType.CompositeState.builder()
                    .setShaderState(new RenderStateShard.ShaderStateShard(() -> ROUNDED_BOX_INSTANCE))
                    .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
                    .setWriteMaskState(RenderStateShard.COLOR_DEPTH_WRITE)
                    .createCompositeState(false)
    );

    private static ShaderInstance ROUNDED_OUTLINE_INSTANCE;
    /**
     * Set up like ROUNDED_BOX, except the write mask keeps colour only, so the outline never
     * writes depth.
     */
    public static final RenderType ROUNDED_OUTLINE = RenderType.create(
            "rounded_outline",
            DefaultVertexFormat.POSITION_TEX_COLOR,
            VertexFormat.Mode.QUADS,
            256,
            false,
            false,
            RenderType.CompositeState.builder()
                    .setShaderState(new RenderStateShard.ShaderStateShard(() -> ROUNDED_OUTLINE_INSTANCE))
                    .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
                    .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                    .createCompositeState(false)
    );

    private BrassShaders() {}

    public static void init(RegisterShadersEvent event) {
        // Both shaders share one try block, so an IOException on the first leaves the second
        // unregistered and its draw calls become no-ops.
        try {
            // The callback stores the compiled shader in the static field that both the render
            // type's supplier and drawRounded read.
            event.registerShader(
                    new ShaderInstance(
                            event.getResourceProvider(),
                            Brassworkscore.asResource("rounded_box"),
                            DefaultVertexFormat.POSITION_TEX_COLOR
                    ),
                    shader -> ROUNDED_BOX_INSTANCE = shader
            );

            event.registerShader(
                    new ShaderInstance(
                            event.getResourceProvider(),
                            Brassworkscore.asResource("rounded_outline"),
                            DefaultVertexFormat.POSITION_TEX_COLOR
                    ),
                    shader -> ROUNDED_OUTLINE_INSTANCE = shader
            );
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Unable to load shader", e);
        }
    }


    // Packs the rounded corners into four bits: top-left, top-right, bottom-right, bottom-left
    public static byte bitMask(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        // Example: with topLeft and bottomRight set, the result is 8 | 2 = 10 (binary 1010); with
        // all four set, it is 15.
        byte r = 0;

        r |= (byte) ((topLeft ? 1 : 0) << 3);

        r |= (byte) ((topRight ? 1 : 0) << 2);

        r |= (byte) ((bottomRight ? 1 : 0) << 1);

        r |= (byte) ((bottomLeft ? 1 : 0));

        return r;
    }


    public static void drawRoundedBox(
            GuiGraphics graphics, int x, int y, int x1, int y1,
            int color,
            byte bitMask
    ) {
        drawRounded(graphics, x, y, x1, y1, color, bitMask, ROUNDED_BOX, ROUNDED_BOX_INSTANCE);
    }

    public static void drawRoundedOutline(
            GuiGraphics graphics, int x, int y, int x1, int y1,
            int color,
            byte bitMask
    ) {
        drawRounded(graphics, x, y, x1, y1, color, bitMask, ROUNDED_OUTLINE, ROUNDED_OUTLINE_INSTANCE);
    }

    private static void drawRounded(GuiGraphics graphics, int x, int y, int x1, int y1, int color, byte bitMask, RenderType rt, ShaderInstance si) {
        if (si == null)
            return;

        // A shader missing either uniform is skipped entirely rather than drawn with whatever
        // values were last set.
        Uniform boxSize = si.getUniform("BoxSize");
        if (boxSize == null) return;
        // BoxSize is the rectangle's width and height in GUI units; for example, x=10, x1=110,
        // y=20, y1=50 gives 100 by 30, while the UVs below span 0 to 1 across it.
        boxSize.set(x1 - (float) x, y1 - (float) y);

        Uniform mask = si.getUniform("BitMask");
        if (mask == null) return;
        mask.set(bitMask);

        Matrix4f matrix = graphics.pose().last().pose();
        VertexConsumer buf = graphics.bufferSource().getBuffer(rt);
        // The corners go (x,y), (x,y1), (x1,y1), (x1,y), so UV (0,0) sits at the x,y corner and
        // (1,1) at the x1,y1 corner.
        buf.addVertex(matrix, x,  y, 0)
                .setUv(0, 0)
                .setColor(color);
        buf.addVertex(matrix, x,  y1, 0)
                .setUv(0, 1)
                .setColor(color);
        buf.addVertex(matrix, x1, y1, 0)
                .setUv(1, 1)
                .setColor(color);
        buf.addVertex(matrix, x1, y,  0)
                .setUv(1, 0)
                .setColor(color);
        // The batch is flushed at once because the uniforms live on one shared shader instance;
        // batching two boxes would draw both with the last BoxSize and BitMask set.
        graphics.bufferSource().endBatch(rt);
    }

}

// Stand-in for Minecraft's RenderSystem: only the members this project calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.vertex.VertexSorting;
import org.joml.Matrix4f;

/** GL state calls: there is no GL, so they change nothing but the projection kept for callers that read it back. */
public class RenderSystem {
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static VertexSorting vertexSorting = VertexSorting.DISTANCE_TO_ORIGIN;

    /**
     * Always true in this stub, unlike Minecraft, where it is true only when called from the
     * render thread.
     */
    public static boolean isOnRenderThread() { return true; }

    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void defaultBlendFunc() { }
    public static void blendFunc(GlStateManager.SourceFactor sourceFactor, GlStateManager.DestFactor destFactor) { }
    public static void enableDepthTest() { }
    public static void disableDepthTest() { }
    public static void depthFunc(int depthFunc) { }
    public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) { }
    public static void clearColor(float red, float green, float blue, float alpha) { }
    public static void clear(int mask, boolean checkError) { }
    public static void setShaderColor(float red, float green, float blue, float alpha) { }
    public static void bindTexture(int texture) { }
    public static void disableScissor() { }

    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) {
        projectionMatrix = new Matrix4f(matrix);
        vertexSorting = sorting;
    }

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }
    public static VertexSorting getVertexSorting() { return vertexSorting; }
}

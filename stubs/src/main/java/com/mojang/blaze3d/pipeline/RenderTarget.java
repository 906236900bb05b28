// Stand-in for Minecraft's RenderTarget: only the members this project calls.
package com.mojang.blaze3d.pipeline;

/** A framebuffer's size; no GL texture behind it. */
public class RenderTarget {
    public int width;
    public int height;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Always 0, as there is no GL texture.
     */
    public int getColorTextureId() { return 0; }
}

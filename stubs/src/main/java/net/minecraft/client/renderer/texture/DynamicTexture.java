// Stand-in for Minecraft's DynamicTexture: only the members this project calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

/** A texture made from an image in memory. */
public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;

    /**
     * Unlike Minecraft, this constructor does not upload the image.
     */
    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    public NativeImage getPixels() {
        return pixels;
    }


    /** Would send the pixels to the GPU; there is none. */
    public void upload() {
    }

    @Override
    public void close() {
        if (pixels != null) {
            pixels.close();
            pixels = null;
        }
    }
}

// Stand-in for Minecraft's AbstractTexture: only the members this project calls.
package net.minecraft.client.renderer.texture;

/** A texture the texture manager holds. */
public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {
    }
}

// Stand-in for Minecraft's BlockEntityRendererProvider: only the members this project calls.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRendererProvider {
    public static class Context {
    }
}

// Stand-in for Minecraft's RenderStateShard: only the members this project calls.
package net.minecraft.client.renderer;

public class RenderStateShard {
    public static class ShaderStateShard {
    }
}

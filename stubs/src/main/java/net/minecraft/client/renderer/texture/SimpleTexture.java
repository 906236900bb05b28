// Stand-in for Minecraft's SimpleTexture: only the members this project calls.
package net.minecraft.client.renderer.texture;

public class SimpleTexture {
}

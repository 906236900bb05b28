// Stand-in for Minecraft's ShaderInstance: only the members this project calls.
package net.minecraft.client.renderer;

public class ShaderInstance {
}

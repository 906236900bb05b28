// Stand-in for Minecraft's RenderType: only the members this project calls.
package net.minecraft.client.renderer;

public class RenderType {
}

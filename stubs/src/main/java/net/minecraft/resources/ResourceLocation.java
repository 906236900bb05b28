// Stand-in for Minecraft's ResourceLocation: only the members this project calls.
package net.minecraft.resources;

public class ResourceLocation {
}

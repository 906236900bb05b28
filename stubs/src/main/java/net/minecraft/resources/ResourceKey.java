// Stand-in for Minecraft's ResourceKey: only the members this project calls.
package net.minecraft.resources;

public class ResourceKey<T> {
}

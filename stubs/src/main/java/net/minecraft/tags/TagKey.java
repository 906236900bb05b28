// Stand-in for Minecraft's TagKey: only the members this project calls.
package net.minecraft.tags;

public class TagKey<T> {
}

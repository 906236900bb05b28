// Stand-in for Minecraft's CachedOutput: only the members this project calls.
package net.minecraft.data;

public class CachedOutput {
}

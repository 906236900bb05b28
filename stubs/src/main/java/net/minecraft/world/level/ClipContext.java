// Stand-in for Minecraft's ClipContext: only the members this project calls.
package net.minecraft.world.level;

public class ClipContext {
}

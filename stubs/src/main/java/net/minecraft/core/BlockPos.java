// Stand-in for Minecraft's BlockPos: only the members this project calls.
package net.minecraft.core;

public class BlockPos {
}

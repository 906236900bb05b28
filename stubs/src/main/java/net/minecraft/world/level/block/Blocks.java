// Stand-in for Minecraft's Blocks: only the members this project calls.
package net.minecraft.world.level.block;

public class Blocks {
}

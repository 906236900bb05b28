// Stand-in for Minecraft's WallSignBlock: only the members this project calls.
package net.minecraft.world.level.block;

public class WallSignBlock {
}

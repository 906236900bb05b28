// Stand-in for Minecraft's CarpetBlock: only the members this project calls.
package net.minecraft.world.level.block;

public class CarpetBlock {
}

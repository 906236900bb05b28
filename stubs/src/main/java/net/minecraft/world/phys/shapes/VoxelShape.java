// Stand-in for Minecraft's VoxelShape: only the members this project calls.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}

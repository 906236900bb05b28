// Stand-in for Minecraft's BooleanOp: only the members this project calls.
package net.minecraft.world.phys.shapes;

public class BooleanOp {
}

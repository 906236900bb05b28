// Stand-in for Minecraft's Shapes: only the members this project calls.
package net.minecraft.world.phys.shapes;

public class Shapes {
}

// Stand-in for Minecraft's Rotation: only the members this project calls.
package net.minecraft.world.level.block;

public class Rotation {
}

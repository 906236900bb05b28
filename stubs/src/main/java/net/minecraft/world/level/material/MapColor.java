// Stand-in for Minecraft's MapColor: only the members this project calls.
package net.minecraft.world.level.material;

public class MapColor {
}

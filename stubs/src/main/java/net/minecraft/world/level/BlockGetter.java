// Stand-in for Minecraft's BlockGetter: only the members this project calls.
package net.minecraft.world.level;

public class BlockGetter {
}

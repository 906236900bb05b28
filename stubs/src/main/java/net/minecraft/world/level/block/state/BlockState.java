// Stand-in for Minecraft's BlockState: only the members this project calls.
package net.minecraft.world.level.block.state;

public class BlockState {
}

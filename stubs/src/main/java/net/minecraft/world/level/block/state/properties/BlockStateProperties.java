// Stand-in for Minecraft's BlockStateProperties: only the members this project calls.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
}

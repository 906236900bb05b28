// Stand-in for Minecraft's BlockPlaceContext: only the members this project calls.
package net.minecraft.world.item.context;

public class BlockPlaceContext {
}

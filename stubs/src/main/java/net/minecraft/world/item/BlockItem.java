// Stand-in for Minecraft's BlockItem: only the members this project calls.
package net.minecraft.world.item;

public class BlockItem {
}

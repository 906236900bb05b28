// Stand-in for Minecraft's ItemLike: only the members this project calls.
package net.minecraft.world.level;

public class ItemLike {
}

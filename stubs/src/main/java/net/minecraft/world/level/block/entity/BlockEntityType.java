// Stand-in for Minecraft's BlockEntityType: only the members this project calls.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
}

// Stand-in for Minecraft's EntityBlock: only the members this project calls.
package net.minecraft.world.level.block;

public interface EntityBlock {
}

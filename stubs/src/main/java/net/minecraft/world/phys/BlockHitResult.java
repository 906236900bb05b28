// Stand-in for Minecraft's BlockHitResult: only the members this project calls.
package net.minecraft.world.phys;

public class BlockHitResult {
}

// Stand-in for Minecraft's Mirror: only the members this project calls.
package net.minecraft.world.level.block;

public class Mirror {
}

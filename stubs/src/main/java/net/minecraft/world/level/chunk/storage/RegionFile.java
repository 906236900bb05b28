// Stand-in for Minecraft's RegionFile: only the members this project calls.
package net.minecraft.world.level.chunk.storage;

public class RegionFile {
}

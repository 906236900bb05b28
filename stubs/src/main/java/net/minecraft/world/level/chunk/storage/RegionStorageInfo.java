// Stand-in for Minecraft's RegionStorageInfo: only the members this project calls.
package net.minecraft.world.level.chunk.storage;

public class RegionStorageInfo {
}

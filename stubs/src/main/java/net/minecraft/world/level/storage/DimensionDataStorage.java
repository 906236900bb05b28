// Stand-in for Minecraft's DimensionDataStorage: only the members this project calls.
package net.minecraft.world.level.storage;

public class DimensionDataStorage {
}

// Stand-in for Minecraft's LevelResource: only the members this project calls.
package net.minecraft.world.level.storage;

public class LevelResource {
}

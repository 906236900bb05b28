// Stand-in for Minecraft's WorldData: only the members this project calls.
package net.minecraft.world.level.storage;

/** What is saved about a world as a whole. */
public interface WorldData {
    String getLevelName();
}

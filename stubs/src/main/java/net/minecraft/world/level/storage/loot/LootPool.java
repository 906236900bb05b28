// Stand-in for Minecraft's LootPool: only the members this project calls.
package net.minecraft.world.level.storage.loot;

public class LootPool {
}

// Stand-in for Minecraft's LootItem: only the members this project calls.
package net.minecraft.world.level.storage.loot.entries;

public class LootItem {
}

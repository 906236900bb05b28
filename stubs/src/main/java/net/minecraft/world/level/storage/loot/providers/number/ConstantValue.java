// Stand-in for Minecraft's ConstantValue: only the members this project calls.
package net.minecraft.world.level.storage.loot.providers.number;

public class ConstantValue {
}

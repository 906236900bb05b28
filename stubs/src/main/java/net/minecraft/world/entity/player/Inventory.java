// Stand-in for Minecraft's Inventory: only the members this project calls.
package net.minecraft.world.entity.player;

public class Inventory {
}

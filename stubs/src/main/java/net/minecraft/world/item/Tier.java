// Stand-in for Minecraft's Tier: only the members this project calls.
package net.minecraft.world.item;

public class Tier {
}

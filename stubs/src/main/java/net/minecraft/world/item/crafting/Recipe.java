// Stand-in for Minecraft's Recipe: only the members this project calls.
package net.minecraft.world.item.crafting;

public class Recipe<T> {
}

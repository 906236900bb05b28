// Stand-in for Minecraft's RecipeType: only the members this project calls.
package net.minecraft.world.item.crafting;

public class RecipeType<T> {
}

// Stand-in for Minecraft's RecipeHolder: only the members this project calls.
package net.minecraft.world.item.crafting;

public class RecipeHolder<T> {
}

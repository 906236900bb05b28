// Stand-in for Minecraft's RecipeManager: only the members this project calls.
package net.minecraft.world.item.crafting;

public class RecipeManager {
}

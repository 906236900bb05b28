// Stand-in for Minecraft's CraftingRecipe: only the members this project calls.
package net.minecraft.world.item.crafting;

public class CraftingRecipe {
}

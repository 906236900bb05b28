// Stand-in for Minecraft's SimpleCraftingRecipeSerializer: only the members this project calls.
package net.minecraft.world.item.crafting;

public class SimpleCraftingRecipeSerializer {
}

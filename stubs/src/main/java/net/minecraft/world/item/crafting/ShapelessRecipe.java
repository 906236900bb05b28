// Stand-in for Minecraft's ShapelessRecipe: only the members this project calls.
package net.minecraft.world.item.crafting;

public class ShapelessRecipe {
}

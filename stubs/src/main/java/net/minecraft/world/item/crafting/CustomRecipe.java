// Stand-in for Minecraft's CustomRecipe: only the members this project calls.
package net.minecraft.world.item.crafting;

public class CustomRecipe {
}

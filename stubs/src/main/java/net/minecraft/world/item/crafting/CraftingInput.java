// Stand-in for Minecraft's CraftingInput: only the members this project calls.
package net.minecraft.world.item.crafting;

public class CraftingInput {
}

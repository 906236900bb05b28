// Stand-in for Minecraft's CraftingRecipe: only the members this project calls.
package net.minecraft.world.item.crafting;

/** A recipe made on a crafting grid. */
public interface CraftingRecipe extends Recipe<CraftingInput> {
    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }

    CraftingBookCategory category();
}

/*
 * Connects this mod to JEI in two ways: three custom screens report their whole area as occupied,
 * and display-only crafting recipes show how each colored portable bank is made from an empty bank
 * plus a matching Numismatics card, and how it splits back into that card. The recipes are built
 * per dye color in registerRecipes and handed only to JEI's crafting category. They do not enter
 * the game's recipe manager, so real crafting still depends on the mod's own recipe classes.
 */
package net.elnerex.brassworkscore.compat.jei;

import dev.ithundxr.createnumismatics.registry.NumismaticsItems;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.leaderboard.ui.LeaderboardScreen;
import net.elnerex.brassworkscore.content.shop.ui.MarketScreen;
import net.elnerex.brassworkscore.content.vote.ui.VoteScreen;
import net.elnerex.brassworkscore.foundation.ModItems;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class BrassworksJeiPlugin implements IModPlugin {

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return Brassworkscore.asResource("jei");
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Each handler returns one rectangle from (0,0) to the screen's width and height, so JEI
        // treats the full screen as taken and keeps its overlay off it. The three handlers differ
        // only in their screen class.
        registration.addGuiContainerHandler(LeaderboardScreen.class, new IGuiContainerHandler<>() {
            @Override
            public @NotNull List<Rect2i> getGuiExtraAreas(@NotNull LeaderboardScreen containerScreen) {
                return java.util.List.of(new Rect2i(0, 0, containerScreen.width, containerScreen.height));
            }
        });
        registration.addGuiContainerHandler(MarketScreen.class, new IGuiContainerHandler<>() {
            @Override
            public @NotNull List<Rect2i> getGuiExtraAreas(@NotNull MarketScreen containerScreen) {
                return java.util.List.of(new Rect2i(0, 0, containerScreen.width, containerScreen.height));
            }
        });
        registration.addGuiContainerHandler(VoteScreen.class, new IGuiContainerHandler<>() {
            @Override
            public @NotNull List<Rect2i> getGuiExtraAreas(@NotNull VoteScreen containerScreen) {
                return java.util.List.of(new Rect2i(0, 0, containerScreen.width, containerScreen.height));
            }
        });
    }

    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        // Collects two recipes per DyeColor, which makes 32 entries for the 16 vanilla colors.
        List<RecipeHolder<CraftingRecipe>> fakeJeiRecipes = new ArrayList<>();

        for (DyeColor color : DyeColor.values()) {
            Item cardItem = NumismaticsItems.CARDS.get(color).get();
            Item coloredBankItem = ModItems.COLORED_PORTABLE_BANKS.get(color).get();
            Item emptyBankItem = ModItems.PORTABLE_BANK_EMPTY.get();

            ItemStack cardStack = new ItemStack(cardItem);
            ItemStack coloredBankStack = new ItemStack(coloredBankItem);
            ItemStack emptyBankStack = new ItemStack(emptyBankItem);

            // NonNullList.of treats its first argument as the default element, not as a member, so
            // Ingredient.EMPTY is only the fill value and this list holds two ingredients: the
            // empty bank and the card.
            NonNullList<Ingredient> craftIngredients = NonNullList.of(
                    Ingredient.EMPTY,
                    Ingredient.of(emptyBankStack),
                    Ingredient.of(cardStack)
            );
            // The recipe is shapeless, so JEI shows the two inputs in any order, and the output
            // stack carries no account binding.
            ShapelessRecipe craftRecipe = new ShapelessRecipe(
                    "portable_bank_crafting",
                    CraftingBookCategory.MISC,
                    coloredBankStack,
                    craftIngredients
            );
            // Ids are unique per color, so RED gives "jei_craft_bank_red" and the 32 holders never
            // collide.
            fakeJeiRecipes.add(new RecipeHolder<>(
                    Brassworkscore.asResource("jei_craft_bank_" + color.getName()),
                    craftRecipe
            ));

            // The same default-element rule applies here: this list has one ingredient, the
            // colored bank, and the result is the plain card of that color.
            NonNullList<Ingredient> uncraftIngredients = NonNullList.of(
                    Ingredient.EMPTY,
                    Ingredient.of(coloredBankStack)
            );
            ShapelessRecipe uncraftRecipe = new ShapelessRecipe(
                    "portable_bank_uncrafting",
                    CraftingBookCategory.MISC,
                    cardStack,
                    uncraftIngredients
            );
            fakeJeiRecipes.add(new RecipeHolder<>(
                    Brassworkscore.asResource("jei_uncraft_bank_" + color.getName()),
                    uncraftRecipe
            ));
        }

        // Adds the recipes only to JEI's vanilla crafting category; nothing here registers them
        // with the server.
        registration.addRecipes(RecipeTypes.CRAFTING, fakeJeiRecipes);
    }

    @Override
    public void onRuntimeAvailable(@NotNull IJeiRuntime jeiRuntime) {}
}

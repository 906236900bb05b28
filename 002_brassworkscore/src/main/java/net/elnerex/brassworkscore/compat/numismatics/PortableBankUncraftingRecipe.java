/*
 * Custom crafting recipe that turns one colored portable bank into the Numismatics card of the
 * same color, keeps any account binding, and gives the empty bank back as a leftover. matches
 * decides whether the grid is valid, assemble builds the card, and getRemainingItems leaves the
 * empty shell in the bank's slot.
 */
package net.elnerex.brassworkscore.compat.numismatics;

import dev.ithundxr.createnumismatics.content.bank.CardItem;
import dev.ithundxr.createnumismatics.registry.NumismaticsDataComponents;
import dev.ithundxr.createnumismatics.registry.NumismaticsItems;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.elnerex.brassworkscore.foundation.ModItems;
import net.elnerex.brassworkscore.foundation.ModRecipeSerializers;

import org.jetbrains.annotations.NotNull;

public class PortableBankUncraftingRecipe extends CustomRecipe {
    public PortableBankUncraftingRecipe(CraftingBookCategory craftingBookCategory) {
        super(craftingBookCategory);
    }

    @Override
    public boolean matches(CraftingInput input, @NotNull Level level) {
        boolean hasColoredBank = false;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            if (stack.getItem() instanceof PortableBankItem bank) {
                if (bank.isEmptyBank()) return false;
                if (hasColoredBank) return false;
                hasColoredBank = true;
            } else {
                return false;
            }
        }
        return hasColoredBank;
    }

    @Override
    public @NotNull ItemStack assemble(CraftingInput input, HolderLookup.@NotNull Provider provider) {
        // Takes the first portable bank found; matches has already ruled out more than one.
        ItemStack bankStack = ItemStack.EMPTY;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.getItem() instanceof PortableBankItem) {
                bankStack = stack;
                break;
            }
        }

        if (bankStack.isEmpty() || !(bankStack.getItem() instanceof PortableBankItem bankItem) || bankItem.isEmptyBank()) {
            return ItemStack.EMPTY;
        }

        // The color is non-null here because the guard rejected the empty bank.
        ItemStack result = new ItemStack(NumismaticsItems.CARDS.get(bankItem.color).get());

        // Only the account id is copied, so an unbound bank yields a blank card.
        if (CardItem.isBound(bankStack)) {
            UUID id = CardItem.get(bankStack);
            result.set(NumismaticsDataComponents.CARD_ACCOUNT_ID, id);
        }

        return result;
    }

    @Override
    public @NotNull NonNullList<ItemStack> getRemainingItems(CraftingInput inv) {
        NonNullList<ItemStack> remainders = NonNullList.withSize(inv.size(), ItemStack.EMPTY);
        for (int i = 0; i < remainders.size(); i++) {
            ItemStack stack = inv.getItem(i);
            // The colored bank's slot is refilled with a new empty bank, so splitting keeps the
            // bank shell; every other slot stays empty.
            if (stack.getItem() instanceof PortableBankItem bank && !bank.isEmptyBank()) {
                remainders.set(i, new ItemStack(ModItems.PORTABLE_BANK_EMPTY.get()));
            }
        }
        return remainders;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // A single ingredient fits any grid with at least one slot.
        return width * height >= 1;
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.PORTABLE_BANK_UNCRAFTING.get();
    }
}

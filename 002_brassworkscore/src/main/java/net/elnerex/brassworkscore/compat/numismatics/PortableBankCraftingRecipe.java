package net.elnerex.brassworkscore.compat.numismatics;

import dev.ithundxr.createnumismatics.content.bank.CardItem;
import dev.ithundxr.createnumismatics.registry.NumismaticsDataComponents;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.elnerex.brassworkscore.foundation.ModItems;
import net.elnerex.brassworkscore.foundation.ModRecipeSerializers;

import org.jetbrains.annotations.NotNull;

/**
 * The inverse of PortableBankUncraftingRecipe: an empty bank and a card give the bank of the card's
 * colour, bound to the card's account when the card is bound. Both inputs are used up.
 */
public class PortableBankCraftingRecipe extends CustomRecipe {
    public PortableBankCraftingRecipe(CraftingBookCategory craftingBookCategory) {
        super(craftingBookCategory);
    }

    @Override
    public boolean matches(CraftingInput input, @NotNull Level level) {
        // Exactly one empty bank and exactly one card, nothing else.
        boolean hasEmptyBank = false;
        boolean hasCard = false;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            // Only an empty bank counts here; a bank that is not empty falls to the else branch
            // and fails the match.
            if (stack.getItem() instanceof PortableBankItem bank && bank.isEmptyBank()) {
                if (hasEmptyBank) return false;
                hasEmptyBank = true;
            } else if (stack.getItem() instanceof CardItem) {
                if (hasCard) return false;
                hasCard = true;
            } else {
                return false;
            }
        }
        // An empty grid, or one holding only a bank or only a card, gives false.
        return hasEmptyBank && hasCard;
    }

    @Override
    public @NotNull ItemStack assemble(CraftingInput input, HolderLookup.@NotNull Provider provider) {
        ItemStack cardStack = ItemStack.EMPTY;
        // Takes the first card in slot order; matches allows only one, so there is no other to
        // choose from.
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.getItem() instanceof CardItem) {
                cardStack = stack;
                break;
            }
        }

        // Re-checked because assemble can be called without matches.
        if (cardStack.isEmpty() || !(cardStack.getItem() instanceof CardItem cardItem)) {
            return ItemStack.EMPTY;
        }

        // The bank colour follows the card colour.
        ItemStack result = new ItemStack(ModItems.COLORED_PORTABLE_BANKS.get(cardItem.color).get());

        // A blank card yields an unbound bank; a bound one passes on its account id.
        if (CardItem.isBound(cardStack)) {
            // Only the account id is carried over; nothing else stored on the card reaches the
            // bank.
            UUID id = CardItem.get(cardStack);
            result.set(NumismaticsDataComponents.CARD_ACCOUNT_ID, id);
        }

        return result;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Two items are needed.
        return width * height >= 2;
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.PORTABLE_BANK_CRAFTING.get();
    }
}

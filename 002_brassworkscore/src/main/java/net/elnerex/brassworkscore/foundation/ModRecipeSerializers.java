/*
 * Registers the mod's two custom crafting recipe serializers, for portable bank crafting and
 * uncrafting, in a deferred register under the brassworkscore namespace. The holders stay empty
 * until register attaches that register to the mod event bus and the registry event runs, so
 * register must be called during mod setup.
 */
package net.elnerex.brassworkscore.foundation;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.compat.numismatics.PortableBankCraftingRecipe;
import net.elnerex.brassworkscore.compat.numismatics.PortableBankUncraftingRecipe;

public class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "brassworkscore");

    /**
     * SimpleCraftingRecipeSerializer reads and writes only the crafting book category, so the
     * constructor gets just that value and the recipe class itself decides what matches and what
     * it produces.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<PortableBankCraftingRecipe>> PORTABLE_BANK_CRAFTING =
            SERIALIZERS.register("portable_bank_crafting", () -> new SimpleCraftingRecipeSerializer<>(PortableBankCraftingRecipe::new));

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<PortableBankUncraftingRecipe>> PORTABLE_BANK_UNCRAFTING =
            SERIALIZERS.register("portable_bank_uncrafting", () -> new SimpleCraftingRecipeSerializer<>(PortableBankUncraftingRecipe::new));

    public static void register(IEventBus modEventBus) {
        SERIALIZERS.register(modEventBus);
    }
}

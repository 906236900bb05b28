// Stand-in for EMI's EmiStack: only the members this project calls.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** One stack EMI shows: here an item stack, identified by its item's registry id. */
public class EmiStack implements EmiIngredient {
    private final ItemStack stack;

    protected EmiStack(ItemStack stack) {
        this.stack = stack;
    }

    public static EmiStack of(ItemStack stack) {
        return new EmiStack(stack.copy());
    }

    public ResourceLocation getId() {
        return BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    @Override
    public List<EmiStack> getEmiStacks() {
        return List.of(this);
    }
}

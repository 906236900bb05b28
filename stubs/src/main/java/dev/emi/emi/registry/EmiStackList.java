// Stand-in for EMI's EmiStackList: only the members this project calls.
package dev.emi.emi.registry;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.runtime.EmiHidden;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** EMI's index: one stack per registered item, without the hidden ones. */
public class EmiStackList {
    public static List<EmiStack> stacks = List.of();

    public static void bake() {
        List<EmiStack> baked = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            EmiStack stack = EmiStack.of(new ItemStack(item));
            if (!EmiHidden.isDisabled(stack)) baked.add(stack);
        }
        stacks = List.copyOf(baked);
    }
}

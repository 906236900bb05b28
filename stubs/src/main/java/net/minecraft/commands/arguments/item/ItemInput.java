// Stand-in for Minecraft's ItemInput: only the members this project calls.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The item a command named. */
public class ItemInput {
    private final Item item;

    public ItemInput(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public ItemStack createItemStack(int count, boolean allowOversizedStacks) throws CommandSyntaxException {
        // No item components are applied to the stack here, unlike Minecraft's ItemInput.
        ItemStack stack = new ItemStack(item, count);
        if (!allowOversizedStacks && count > stack.getMaxStackSize()) {
            throw new SimpleCommandExceptionType(new LiteralMessage(
                    "Can't give more than " + stack.getMaxStackSize() + " of " + serialize())).create();
        }
        return stack;
    }

    public String serialize() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(item));
    }
}

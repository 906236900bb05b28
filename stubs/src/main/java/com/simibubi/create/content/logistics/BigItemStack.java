// Stand-in for Create's BigItemStack: only the members this project calls.
package com.simibubi.create.content.logistics;

import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.ItemStack;

/** An item with a count that may exceed the stack size. */
public class BigItemStack {
    private static final MapCodec<ItemStack> STACK_FIELD = ItemStack.OPTIONAL_CODEC.fieldOf("item_stack");
    private static final MapCodec<Integer> COUNT_FIELD = Codec.INT.fieldOf("count");

    public static final Codec<BigItemStack> CODEC = new MapCodec<BigItemStack>() {
        @Override
        public <T> DataResult<BigItemStack> decode(DynamicOps<T> ops, Map<String, T> input) {
            return STACK_FIELD.decode(ops, input)
                    .flatMap(stack -> COUNT_FIELD.decode(ops, input).map(count -> new BigItemStack(stack, count)));
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(BigItemStack input, DynamicOps<T> ops, Map<String, T> prefix) {
            return STACK_FIELD.encode(input.stack, ops, prefix).flatMap(map -> COUNT_FIELD.encode(input.count, ops, map));
        }
    }.codec();

    public ItemStack stack;
    public int count;

    public BigItemStack(ItemStack stack, int count) {
        this.stack = stack;
        this.count = count;
    }

    @Override
    public String toString() {
        return "(" + stack + " x" + count + ")";
    }
}

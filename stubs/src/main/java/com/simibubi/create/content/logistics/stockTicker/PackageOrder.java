// Stand-in for Create's PackageOrder: only the members this project calls.
package com.simibubi.create.content.logistics.stockTicker;

import java.util.List;

import com.mojang.serialization.Codec;
import com.simibubi.create.content.logistics.BigItemStack;

/** The stacks of an order. */
public record PackageOrder(List<BigItemStack> stacks) {
    public static final Codec<PackageOrder> CODEC = BigItemStack.CODEC.listOf().xmap(PackageOrder::new, PackageOrder::stacks);

    public boolean isEmpty() {
        return stacks.isEmpty();
    }
}

// Stand-in for Create's PackageOrderWithCrafts: only the members this project calls.
package com.simibubi.create.content.logistics.stockTicker;

import java.util.List;

import com.mojang.serialization.Codec;
import com.simibubi.create.content.logistics.BigItemStack;

/** An order of stacks (the stand-in keeps no crafting entries). */
public record PackageOrderWithCrafts(PackageOrder orderedStacks) {
    public static final Codec<PackageOrderWithCrafts> CODEC = PackageOrder.CODEC.fieldOf("ordered_stacks").codec()
            .xmap(PackageOrderWithCrafts::new, PackageOrderWithCrafts::orderedStacks);

    public List<BigItemStack> stacks() {
        return orderedStacks.stacks();
    }

    public boolean isEmpty() {
        return orderedStacks.isEmpty();
    }
}

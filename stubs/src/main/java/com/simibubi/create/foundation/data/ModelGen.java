// Stand-in for Create's ModelGen: only the members this project calls.
package com.simibubi.create.foundation.data;

import com.tterrag.registrate.builders.ItemBuilder;
import com.tterrag.registrate.util.nullness.NonNullFunction;

import net.minecraft.world.item.BlockItem;

public class ModelGen {
    /** Gives a block item the model whose parent is block/&lt;folders...&gt; ("_" the item's name), and returns to the block builder. */
    public static <I extends BlockItem, P> NonNullFunction<ItemBuilder<I, P>, P> customItemModel(String... folders) {
        return b -> b.model(AssetLookup.customItemModel(folders)).build();
    }
}

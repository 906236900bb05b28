// Stand-in for Create's AssetLookup: only the members this project calls.
package com.simibubi.create.foundation.data;

import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.RegistrateItemModelProvider;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;

import net.minecraft.world.item.Item;

/** Item model generators. */
public class AssetLookup {
    /** The item's model is shipped as it is (item/&lt;name&gt;): nothing is generated. */
    public static <I extends Item> NonNullBiConsumer<DataGenContext<Item, I>, RegistrateItemModelProvider> existingItemModel() {
        return (context, provider) -> {};
    }

    /** The item model whose parent is the block model at block/&lt;folders...&gt; ("_" stands for the item's name). */
    public static <I extends Item> NonNullBiConsumer<DataGenContext<Item, I>, RegistrateItemModelProvider> customItemModel(String... folders) {
        return (context, provider) -> {
            StringBuilder path = new StringBuilder("block");
            for (String folder : folders) path.append('/').append(folder.equals("_") ? context.getName() : folder);
            provider.withExistingParent(context.getName(), provider.modLoc(path.toString()));
        };
    }
}

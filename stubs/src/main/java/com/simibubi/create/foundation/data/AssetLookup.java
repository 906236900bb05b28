// Stand-in for Create's AssetLookup: only the members this project calls.
package com.simibubi.create.foundation.data;

import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.RegistrateItemModelProvider;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;

import net.minecraft.world.item.Item;

/** Item model generators; data generation does not run in the stand-in host, so they write nothing. */
public class AssetLookup {
    public static <I extends Item> NonNullBiConsumer<DataGenContext<Item, I>, RegistrateItemModelProvider> existingItemModel() {
        return (context, provider) -> {};
    }

    public static <I extends Item> NonNullBiConsumer<DataGenContext<Item, I>, RegistrateItemModelProvider> customItemModel(String... folders) {
        return (context, provider) -> {};
    }
}

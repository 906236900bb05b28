// Stand-in for Create's CreateRegistries: only the members this project calls.
package com.simibubi.create.api.registry;

import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.content.logistics.item.filter.attribute.ItemAttributeType;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of Create's own registries. */
public class CreateRegistries {
    public static final ResourceKey<Registry<ItemAttributeType>> ITEM_ATTRIBUTE_TYPE = key("item_attribute_type");
    public static final ResourceKey<Registry<DisplaySource>> DISPLAY_SOURCE = key("display_source");

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("create", name));
    }
}

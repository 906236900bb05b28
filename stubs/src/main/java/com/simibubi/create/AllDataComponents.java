// Stand-in for Create's AllDataComponents: only the members this project calls.
package com.simibubi.create;

import com.mojang.serialization.Codec;
import com.simibubi.create.content.logistics.tableCloth.ShoppingListItem;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AllDataComponents {
    /**
     * Shopping lists have no save codec here, unlike Create, so they are not saved.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, Create.ID);

    /** The stacks inside a package. */
    public static final DataComponentType<ItemContainerContents> PACKAGE_CONTENTS =
            register("package_contents", DataComponentType.<ItemContainerContents>builder().persistent(ItemContainerContents.CODEC).build());
    /** The address written on a package. */
    public static final DataComponentType<String> PACKAGE_ADDRESS =
            register("package_address", DataComponentType.<String>builder().persistent(Codec.STRING).build());
    /** The purchases on a shopping list. */
    public static final DataComponentType<ShoppingListItem.ShoppingList> SHOPPING_LIST =
            register("shopping_list", DataComponentType.<ShoppingListItem.ShoppingList>builder().build());

    private static <T> DataComponentType<T> register(String name, DataComponentType<T> type) {
        DATA_COMPONENTS.register(name, () -> type);
        return type;
    }
}

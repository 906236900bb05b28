// Stand-in for Create's AllItems: only the members this project calls.
package com.simibubi.create;

import com.simibubi.create.content.logistics.tableCloth.ShoppingListItem;
import com.tterrag.registrate.util.entry.ItemEntry;

import net.minecraft.world.item.Item;

public class AllItems {
    public static final ItemEntry<ShoppingListItem> SHOPPING_LIST = Create.REGISTRATE.item("shopping_list", ShoppingListItem::new).register();
    public static final ItemEntry<Item> EXTENDO_GRIP = Create.REGISTRATE.item("extendo_grip", Item::new).register();
    public static final ItemEntry<Item> BRASS_HAND = Create.REGISTRATE.item("brass_hand", Item::new).register();
    public static final ItemEntry<Item> WRENCH = Create.REGISTRATE.item("wrench", Item::new).register();
    public static final ItemEntry<Item> EXP_NUGGET = Create.REGISTRATE.item("experience_nugget", Item::new).register();

    /** Loads the class so the entries above reach the registrate. */
    public static void register() {
    }
}

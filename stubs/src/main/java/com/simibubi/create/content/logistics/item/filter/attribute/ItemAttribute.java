// Stand-in for Create's ItemAttribute: only the members this project calls.
package com.simibubi.create.content.logistics.item.filter.attribute;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A property an attribute filter can test items for. */
public interface ItemAttribute {
    boolean appliesTo(ItemStack stack, Level level);

    ItemAttributeType getType();

    String getTranslationKey();
}

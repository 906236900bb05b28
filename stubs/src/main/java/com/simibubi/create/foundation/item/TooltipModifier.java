// Stand-in for Create's TooltipModifier: only the members this project calls.
package com.simibubi.create.foundation.item;

import com.simibubi.create.api.registry.SimpleRegistry;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** Changes an item's tooltip; looked up per item in REGISTRY when a tooltip is built. */
public interface TooltipModifier {
    SimpleRegistry<Item, TooltipModifier> REGISTRY = SimpleRegistry.create();

    TooltipModifier EMPTY = event -> {};

    void modify(ItemTooltipEvent context);

    default TooltipModifier andThen(TooltipModifier after) {
        if (after == EMPTY) return this;
        return event -> {
            modify(event);
            after.modify(event);
        };
    }

    static TooltipModifier mapNull(TooltipModifier modifier) {
        return modifier == null ? EMPTY : modifier;
    }
}

// Stand-in for Create's KineticStats: only the members this project calls.
package com.simibubi.create.foundation.item;

import com.simibubi.create.content.kinetics.base.KineticBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** Tooltip stats of kinetic blocks; the stand-in models no stress values, so it adds no lines. */
public class KineticStats implements TooltipModifier {
    protected final KineticBlock block;

    public KineticStats(KineticBlock block) {
        this.block = block;
    }

    /** A modifier for items placing kinetic blocks; null for every other item. */
    public static KineticStats create(Item item) {
        if (item instanceof BlockItem blockItem && blockItem.getBlock() instanceof KineticBlock kinetic)
            return new KineticStats(kinetic);
        return null;
    }

    @Override
    public void modify(ItemTooltipEvent context) {
    }
}

package net.elnerex.brassworkscore.compat.stuffnadditions.misc;

import net.minecraft.world.item.Item;

/**
 * Hyper heap of experience: the crafting and repair material of the hyper experience tools. It
 * has no behaviour of its own; stack size and rarity come from the properties it is registered
 * with.
 */
public class HyperHeapOfExperienceItem extends Item {
    /**
     * Properties are passed on unchanged, so the registering code sets any stack size or rarity.
     */
    public HyperHeapOfExperienceItem(Properties properties) {
        super(properties);
    }
}

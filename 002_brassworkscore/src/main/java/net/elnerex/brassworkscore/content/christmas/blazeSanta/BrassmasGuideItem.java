package net.elnerex.brassworkscore.content.christmas.blazeSanta;

import net.minecraft.world.item.Item;

/**
 * The Brassmas guide handed out during the Christmas event. It has no behaviour of its own; its
 * model and stack size come from its registration.
 */
public class BrassmasGuideItem extends Item {
    /**
     * All settings come from the properties built at registration.
     */
    public BrassmasGuideItem(Item.Properties properties) {
        super(properties);
    }
}

// Stand-in for Minecraft's AxeItem: only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A digger for the blocks tagged mineable_with_axe. */
public class AxeItem extends DiggerItem {
    /**
     * No useOn here, so it strips nothing; Minecraft's axe strips logs on use.
     */
    public AxeItem(Tier tier, Item.Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_AXE, properties);
    }
}

// Stand-in for Minecraft's ShovelItem: only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A digger for the blocks tagged mineable_with_shovel. */
public class ShovelItem extends DiggerItem {
    /**
     * Unlike Minecraft's shovel, using this makes no paths.
     */
    public ShovelItem(Tier tier, Item.Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_SHOVEL, properties);
    }
}

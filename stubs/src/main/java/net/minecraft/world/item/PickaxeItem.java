// Stand-in for Minecraft's PickaxeItem: only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A digger for the blocks tagged mineable_with_pickaxe. */
public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, Item.Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_PICKAXE, properties);
    }
}

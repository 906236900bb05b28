// Stand-in for Create's AllTags: only the members this project calls.
package com.simibubi.create;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class AllTags {
    public enum AllBlockTags {
        BRITTLE, SAFE_NBT;

        public final TagKey<Block> tag = TagKey.create(Registries.BLOCK, Create.asResource(name().toLowerCase()));
    }

    public enum AllItemTags {
        PACKAGES;

        public final TagKey<Item> tag = TagKey.create(Registries.ITEM, Create.asResource(name().toLowerCase()));
    }
}

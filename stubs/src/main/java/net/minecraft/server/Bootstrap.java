// Stand-in for Minecraft's Bootstrap: only the members this project calls.
package net.minecraft.server;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluids;

/** Loads the vanilla content (each class registers its entries into the built-in registries when it loads); once. */
public final class Bootstrap {
    private static volatile boolean isBootstrapped;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        Blocks.bootstrap();
        Items.bootstrap();
        touch(Fluids.EMPTY);
        touch(EntityType.ITEM);
        touch(BlockEntityType.SIGN);
        touch(RecipeType.CRAFTING);
        touch(RecipeSerializer.SHAPELESS_RECIPE);
    }

    private static void touch(Object loaded) {
        // reading a constant is enough to load (and so register) its class
    }
}

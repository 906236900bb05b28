// Stand-in for Minecraft's Blocks: only the members this project calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/** The vanilla blocks the project names, registered under their vanilla ids. */
public class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE)
            .requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.METAL)
            .requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)));
    public static final Block GREEN_WOOL = register("green_wool", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GREEN)
            .strength(0.8F).sound(SoundType.WOOL)));
    public static final Block GREEN_CARPET = register("green_carpet", new CarpetBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GREEN)
            .strength(0.1F).sound(SoundType.WOOL)));
    /**
     * Vanilla's jukebox is a JukeboxBlock with a block entity, but this stub makes it a plain
     * Block.
     */
    public static final Block JUKEBOX = register("jukebox", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN)
            .strength(2.0F, 6.0F)));
    public static final Block STRIPPED_SPRUCE_WOOD = register("stripped_spruce_wood", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN)
            .strength(2.0F).sound(SoundType.WOOD)));
    public static final Block COPPER_BLOCK = register("copper_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_ORANGE)
            .requiresCorrectToolForDrops().strength(3.0F, 6.0F).sound(SoundType.COPPER)));
    /**
     * Vanilla's trial spawner is its own block type with a block entity, but this stub makes it a
     * plain Block.
     */
    public static final Block TRIAL_SPAWNER = register("trial_spawner", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE)
            .strength(50.0F).noOcclusion()));

    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED)
            .requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)));

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }

    /** Loads the class, so every vanilla block above is registered. */
    public static void bootstrap() {
    }
}

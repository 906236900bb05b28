/*
 * Holds the mod's block DeferredRegister and fills it with every Plushie constant, through a
 * static initializer, and with the redstone randomizer. The register is then attached to the mod
 * event bus.
 */
package net.elnerex.brassworkscore.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.block.randomizer.RedstoneRandomizerBlock;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(Brassworkscore.MODID);

    // Helper method to get a DeferredBlock for a plushie
    public static DeferredBlock<Block> getPlushie(Plushie plushie) {
        return plushie.getDeferredBlock();
    }

    // Register all plushies
    static {
        Plushie.registerAll();
    }

    // Register all non-plushie blocks
    public static final DeferredBlock<Block> REDSTONE_RANDOMIZER = BLOCKS.register("redstone_randomizer",
            () -> new RedstoneRandomizerBlock(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(0.0F).noOcclusion()));

    /**
     * This must receive the mod event bus during mod construction so that the deferred entries are
     * registered when the registry events fire.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}

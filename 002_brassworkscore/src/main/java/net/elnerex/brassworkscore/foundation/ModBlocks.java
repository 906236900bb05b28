/*
 * Declares the mod's blocks through two paths: a NeoForge DeferredRegister, BLOCKS, which holds
 * the redstone randomizer, and the shared Registrate builder, which creates the Blaze Santa, claim
 * link, fluid trash can, sniffer wool and sniffer carpet. The Registrate path also sets up each
 * block's tags, render layer, blockstate and model generation, loot and block item.
 * Plushie.registerAll is invoked while the class initializes, and each plushie's block is then
 * read back through the Plushie enum. The sniffer wool and carpet are anonymous subclasses that
 * add a horizontal facing property and set it on placement, matching the horizontalBlock
 * blockstates generated for them. Only BLOCKS is attached to the event bus by register; the
 * Registrate entries are not part of it.
 */
package net.elnerex.brassworkscore.foundation;

import com.simibubi.create.AllTags;
import com.simibubi.create.foundation.data.ModelGen;
import com.simibubi.create.foundation.data.SharedProperties;
import com.simibubi.create.foundation.data.TagGen;
import com.tterrag.registrate.util.entry.BlockEntry;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.christmas.blazeSanta.BlazeSantaBlock;
import net.elnerex.brassworkscore.content.claimlink.ClaimLinkBlock;
import net.elnerex.brassworkscore.content.claimlink.ClaimLinkGenerator;
import net.elnerex.brassworkscore.content.fluid.FluidTrashCanBlock;
import net.elnerex.brassworkscore.content.plushie.Plushie;
import net.elnerex.brassworkscore.content.randomizer.RedstoneRandomizerBlock;

import plus.dragons.createdragonsplus.common.processing.blaze.BlazeBlock;

/**
 * Central place where all blocks added by BrassWorks are registered and configured.
 * This class is responsible for:
 *  - Defining DeferredRegister for blocks.
 *  - Registering all custom blocks (plushies, claim links, trash cans, utility blocks).
 *  - Attaching loot tables, blockstates, models, rendering settings, and block properties.
 *  - Registering block items and special rendering layers.
 */
public class ModBlocks {

    /** NeoForge deferred register for blocks. */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("brassworkscore");

    /** Plushie collection */
    static {
        // Static initializers run in source order, so this call runs after BLOCKS has been created
        // and before REDSTONE_RANDOMIZER and the Registrate fields below are initialized. Anything
        // registerAll reads from BLOCKS is therefore already set, and moving this block above the
        // BLOCKS field would break that.
        Plushie.registerAll();
    }
    /** Retrieves the registered Block for a given Plushie enum entry. */
    public static DeferredBlock<Block> getPlushie(Plushie plushie) {
        // Calling this static method forces ModBlocks to initialize first, so the static block
        // above has already run Plushie.registerAll by the time the enum's deferred block is read.
        // The returned holder only resolves to a Block once registration has happened; calling get
        // on it earlier fails.
        return plushie.getDeferredBlock();
    }

    /**
     * Registers the redstone randomizer block.
     */
    public static final DeferredBlock<Block> REDSTONE_RANDOMIZER = BLOCKS.register(
            "redstone_randomizer",
            () -> new RedstoneRandomizerBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.STONE)
                            .strength(0.0F)
                            .noOcclusion()
            )
    );

    /**
     * Blaze Santa block.
     */
    public static final BlockEntry<BlazeSantaBlock> BLAZE_SANTA =
            Brassworkscore.REGISTRATE
                    .block("blaze_santa", BlazeSantaBlock::new)
                    .transform(TagGen.pickaxeOnly())
                    .addLayer(() -> RenderType::cutoutMipped)
                    .initialProperties(() -> Blocks.IRON_BLOCK)
                    .properties(p -> p
                            .mapColor(MapColor.COLOR_BLACK)
                            .lightLevel(state ->
                                    state.hasProperty(BlazeBlock.HEAT_LEVEL)
                                            ? BlazeBlock.getLight(state)
                                            : 0
                            )
                            .strength(2.0F)
                            .noOcclusion())
                    .blockstate((ctx, prov) -> {
                    })
                    .loot((lootTables, block) ->
                            lootTables.add(block, LootTable.lootTable()
                                    .withPool(LootPool.lootPool()
                                            .setRolls(ConstantValue.exactly(1))
                                            .add(LootItem.lootTableItem(ModBlocks.BLAZE_SANTA)))))
                    .item()
                    .model((ctx, prov) -> { /* none */ })
                    .build()
                    .register();

    /**
     * Claim Link block.
     */
    public static final BlockEntry<ClaimLinkBlock> CLAIM_LINK =
            Brassworkscore.REGISTRATE
                    .block("claim_link", ClaimLinkBlock::new)
                    .initialProperties(SharedProperties::wooden)
                    .properties(p -> p
                            .mapColor(MapColor.TERRACOTTA_BROWN)
                            .forceSolidOn())
                    .transform(TagGen.axeOrPickaxe())
                    .tag(AllTags.AllBlockTags.BRITTLE.tag, AllTags.AllBlockTags.SAFE_NBT.tag)
                    .blockstate(new ClaimLinkGenerator()::generate)
                    .addLayer(() -> RenderType::cutoutMipped)
                    .item()
                    .transform(ModelGen.customItemModel("_", "transmitter"))
                    .register();

    /**
     * Fluid Trash Can block.
     */
    public static final BlockEntry<FluidTrashCanBlock> FLUID_TRASH_CAN =
            Brassworkscore.REGISTRATE
                    .block("fluid_trash_can", FluidTrashCanBlock::new)
                    .initialProperties(SharedProperties::copperMetal)
                    .properties(p -> p
                            .noOcclusion()
                            .mapColor(net.minecraft.world.level.material.MapColor.METAL))
                    .transform(TagGen.pickaxeOnly())
                    .blockstate((ctx, prov) ->
                            prov.simpleBlock(
                                    ctx.getEntry(),
                                    prov.models().getExistingFile(prov.modLoc("block/fluid_trash_can"))
                            )
                    )
                    .loot((lootTables, block) ->
                            lootTables.dropSelf(block))
                    .item()
                    .build()
                    .register();

    /**
     * Sniffer Wool block.
     */
    public static final BlockEntry<Block> SNIFFER_WOOL =
            Brassworkscore.REGISTRATE
                    .block("sniffer_wool", ModBlocks::createSnifferWool)
                    .initialProperties(() -> Blocks.GREEN_WOOL)
                    .properties(p -> p
                            .mapColor(MapColor.COLOR_GREEN)
                            .strength(0.8f)
                            .sound(SoundType.WOOL))
                    .tag(BlockTags.WOOL)
                    .addLayer(() -> RenderType::translucent)
                    .blockstate((ctx, prov) ->
                            prov.horizontalBlock(
                                    ctx.getEntry(),
                                    prov.models().getExistingFile(
                                            prov.modLoc("block/sniffer_wool"))
                            ))
                    .item()
                    .model((ctx, prov) ->
                            prov.withExistingParent(
                                    ctx.getName(),
                                    prov.modLoc("block/sniffer_wool")))
                    .build()
                    .register();

    /**
     * Sniffer carpet block.
     */
    public static final BlockEntry<CarpetBlock> SNIFFER_CARPET =
            Brassworkscore.REGISTRATE
                    .block("sniffer_carpet", ModBlocks::createSnifferCarpet)
                    .initialProperties(() -> Blocks.GREEN_CARPET)
                    .properties(p -> p
                            .mapColor(MapColor.COLOR_GREEN)
                            .strength(0.1f)
                            .sound(SoundType.WOOL))
                    .tag(BlockTags.WOOL_CARPETS)
                    .addLayer(() -> RenderType::translucent)
                    .blockstate((ctx, prov) ->
                            prov.horizontalBlock(
                                    ctx.getEntry(),
                                    prov.models().getExistingFile(
                                            prov.modLoc("block/sniffer_carpet"))
                            ))
                    .item()
                    .model((ctx, prov) ->
                            prov.withExistingParent(
                                    ctx.getName(),
                                    prov.modLoc("block/sniffer_carpet")))
                    .build()
                    .register();

    /** Wool block that faces opposite to the placing player's horizontal direction. */
    private static Block createSnifferWool(BlockBehaviour.Properties p) {
        // Builds the sniffer wool as an anonymous Block subclass rather than a dedicated class, so
        // the facing behaviour lives entirely in the two overrides below.
        return new Block(p) {
            // The plain Block defines no state properties, so HORIZONTAL_FACING must be added
            // here. Both the setValue in getStateForPlacement and the per-facing variants written
            // by the horizontalBlock blockstate generator depend on it. Without it, setValue
            // throws IllegalArgumentException because the property does not exist on the state.
            @Override
            protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
                builder.add(BlockStateProperties.HORIZONTAL_FACING);
            }

            // Replaces the default placement state so each placed block gets a facing that depends
            // on the placer, instead of always using the default facing value.
            @Override
            public BlockState getStateForPlacement(BlockPlaceContext ctx) {
                // The facing is the reverse of where the placer looks. For example, a player
                // looking north gets NORTH from getHorizontalDirection, which getOpposite turns
                // into SOUTH, so the model's front turns toward the player. Only the four
                // horizontal directions can come out, which keeps the value inside
                // HORIZONTAL_FACING's range.
                return defaultBlockState()
                        .setValue(BlockStateProperties.HORIZONTAL_FACING,
                                ctx.getHorizontalDirection().getOpposite());
            }
        };
    }

    /** Carpet block that faces opposite to the placing player's horizontal direction. */
    private static CarpetBlock createSnifferCarpet(BlockBehaviour.Properties p) {
        // Same pattern as the wool, but subclassing CarpetBlock so the carpet keeps its thin shape
        // and carpet-specific behaviour while gaining a facing.
        return new CarpetBlock(p) {
            // Adds HORIZONTAL_FACING for the same reason as the wool: the horizontalBlock
            // blockstate for sniffer_carpet emits one variant per facing, and setValue below needs
            // the property to exist.
            @Override
            protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
                builder.add(BlockStateProperties.HORIZONTAL_FACING);
            }

            // Overrides the placement state only to attach the facing. Other checks that happen
            // during placement are not part of this method and are left to the inherited
            // behaviour.
            @Override
            public BlockState getStateForPlacement(BlockPlaceContext ctx) {
                // Works as in the wool: looking east gives EAST, whose opposite WEST becomes the
                // stored facing, so the carpet's pattern faces the player who placed it.
                return defaultBlockState()
                        .setValue(BlockStateProperties.HORIZONTAL_FACING,
                                ctx.getHorizontalDirection().getOpposite());
            }
        };
    }

    /**
     * Registers the {@link DeferredRegister} with the mod event bus.
     */
    public static void register(IEventBus eventBus) {
        // Must be called once with the mod event bus during mod construction so the entries in
        // BLOCKS get registered. The Registrate-built fields are not in BLOCKS, so this call does
        // not register them.
        BLOCKS.register(eventBus);
    }
}

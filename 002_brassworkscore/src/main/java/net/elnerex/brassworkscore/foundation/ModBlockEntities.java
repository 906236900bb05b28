/*
 * Declares three block entity types through the shared Registrate instance in Brassworkscore. Each
 * is bound to its block in ModBlocks, and blaze_santa and claim_link also get a client renderer.
 * These entries are created when this class is initialised, so it has to be loaded before the
 * registry events fire. register() separately attaches the BLOCK_ENTITIES DeferredRegister to the
 * given bus.
 */
package net.elnerex.brassworkscore.foundation;

import com.tterrag.registrate.util.entry.BlockEntityEntry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.christmas.blazeSanta.BlazeSantaBlockEntity;
import net.elnerex.brassworkscore.content.christmas.blazeSanta.BlazeSantaRenderer;
import net.elnerex.brassworkscore.content.claimlink.ClaimLinkBERenderer;
import net.elnerex.brassworkscore.content.claimlink.ClaimLinkBlockEntity;
import net.elnerex.brassworkscore.content.fluid.FluidTrashCanBlockEntity;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "brassworkscore");


    /**
     * The renderer is passed as a supplier of a constructor reference, so the renderer class is
     * only touched when Registrate asks for it.
     */
    public static final BlockEntityEntry<BlazeSantaBlockEntity> BLAZE_SANTA = Brassworkscore.REGISTRATE.blockEntity("blaze_santa", BlazeSantaBlockEntity::new).renderer(() -> BlazeSantaRenderer::new)
            .validBlocks(ModBlocks.BLAZE_SANTA)
            .register();

    public static final BlockEntityEntry<ClaimLinkBlockEntity> CLAIM_LINK = Brassworkscore.REGISTRATE.blockEntity("claim_link", ClaimLinkBlockEntity::new)
            .validBlocks(ModBlocks.CLAIM_LINK)
            .renderer(() -> ClaimLinkBERenderer::new)
            .register();

    /**
     * Valid only on FLUID_TRASH_CAN blocks, and given no renderer.
     */
    public static final  BlockEntityEntry<FluidTrashCanBlockEntity> FLUID_TRASH_CAN =
            Brassworkscore.REGISTRATE.blockEntity("fluid_trash_can",
                            FluidTrashCanBlockEntity::new)
                    .validBlocks(ModBlocks.FLUID_TRASH_CAN)
                    .register();

    /**
     * Must be given the mod event bus during construction, before registration runs.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}

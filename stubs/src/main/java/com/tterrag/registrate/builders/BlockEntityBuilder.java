// Stand-in for Registrate's BlockEntityBuilder: only the members this project calls.
package com.tterrag.registrate.builders;

import java.util.ArrayList;
import java.util.List;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.BlockEntityEntry;
import com.tterrag.registrate.util.entry.RegistryEntry;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullSupplier;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Builds a block entity type valid for the given blocks. */
public class BlockEntityBuilder<T extends BlockEntity, P> extends AbstractBuilder<BlockEntityType<?>, BlockEntityType<T>, P, BlockEntityBuilder<T, P>> {
    @FunctionalInterface
    public interface BlockEntityFactory<T extends BlockEntity> {
        T create(BlockEntityType<T> type, BlockPos pos, BlockState state);
    }

    private final BlockEntityFactory<T> factory;
    private final List<NonNullSupplier<? extends Block>> validBlocks = new ArrayList<>();

    protected BlockEntityBuilder(AbstractRegistrate<?> owner, P parent, String name, BlockEntityFactory<T> factory) {
        super(owner, parent, name, Registries.BLOCK_ENTITY_TYPE);
        this.factory = factory;
    }

    public static <T extends BlockEntity, P> BlockEntityBuilder<T, P> create(AbstractRegistrate<?> owner, P parent, String name, BlockEntityFactory<T> factory) {
        return new BlockEntityBuilder<>(owner, parent, name, factory);
    }

    public BlockEntityBuilder<T, P> validBlock(NonNullSupplier<? extends Block> block) {
        validBlocks.add(block);
        return this;
    }

    @SafeVarargs
    public final BlockEntityBuilder<T, P> validBlocks(NonNullSupplier<? extends Block>... blocks) {
        for (NonNullSupplier<? extends Block> b : blocks) validBlock(b);
        return this;
    }

    /** The renderer for this block entity (nothing is drawn here). */
    public BlockEntityBuilder<T, P> renderer(NonNullSupplier<NonNullFunction<BlockEntityRendererProvider.Context, BlockEntityRenderer<? super T>>> renderer) {
        // Registrate registers this renderer on the client. Here the supplier is never called.
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BlockEntityType<T> createEntry() {
        Block[] blocks = validBlocks.stream().map(NonNullSupplier::get).toArray(Block[]::new);
        BlockEntityType<T>[] type = new BlockEntityType[1];
        type[0] = BlockEntityType.Builder.<T>of((pos, state) -> factory.create(type[0], pos, state), blocks).build(null);
        return type[0];
    }

    @Override
    protected RegistryEntry<BlockEntityType<?>, BlockEntityType<T>> createEntryWrapper(ResourceKey<BlockEntityType<?>> key) {
        return new BlockEntityEntry<>(key);
    }

    @Override
    public BlockEntityEntry<T> register() {
        return (BlockEntityEntry<T>) super.register();
    }
}

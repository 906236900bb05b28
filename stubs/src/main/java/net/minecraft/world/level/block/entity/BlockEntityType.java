// Stand-in for Minecraft's BlockEntityType: only the members this project calls.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A kind of block entity: how to make one and which blocks may hold it. */
public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<SignBlockEntity> SIGN = register("sign",
            new BlockEntityType<>(SignBlockEntity::new, Set.of(), null));

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, Object dataType) {
        this.factory = factory;
        this.validBlocks = ImmutableSet.copyOf(validBlocks);
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String id, BlockEntityType<T> type) {
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), type);
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }

    public boolean isValid(BlockState state) {
        // An empty set accepts any block in this stub, and SIGN is registered with one, so it
        // takes every state; Minecraft's isValid only checks membership, and its SIGN lists the
        // sign blocks.
        return validBlocks.isEmpty() || validBlocks.contains(state.getBlock());
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            return new Builder<>(factory, ImmutableSet.copyOf(validBlocks));
        }

        public BlockEntityType<T> build(Object dataType) {
            return new BlockEntityType<>(factory, validBlocks, dataType);
        }
    }
}

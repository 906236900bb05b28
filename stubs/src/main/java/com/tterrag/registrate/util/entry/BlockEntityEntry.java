// Stand-in for Registrate's BlockEntityEntry: only the members this project calls.
package com.tterrag.registrate.util.entry;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A registered block entity type. */
public class BlockEntityEntry<T extends BlockEntity> extends RegistryEntry<BlockEntityType<?>, BlockEntityType<T>> {
    public BlockEntityEntry(ResourceKey<BlockEntityType<?>> key) {
        super(key);
    }

    public T create(BlockPos pos, BlockState state) {
        return get().create(pos, state);
    }
}

// Stand-in for Create's EjectorBlockEntity: only the members this project calls.
package com.simibubi.create.content.logistics.depot;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A weighted ejector: launches items to a target offset. */
public class EjectorBlockEntity extends SmartBlockEntity {
    protected BlockPos launchTarget = BlockPos.ZERO;

    public EjectorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * This stub registers no behaviours, unlike Create's ejector, which adds its depot behaviour
     * and other behaviours here.
     */
    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    @Override
    protected void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(compound, registries, clientPacket);
        compound.putLong("LaunchTarget", launchTarget.asLong());
    }

    @Override
    protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(compound, registries, clientPacket);
        launchTarget = BlockPos.of(compound.getLong("LaunchTarget"));
    }
}

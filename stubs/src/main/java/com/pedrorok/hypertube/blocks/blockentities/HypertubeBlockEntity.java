// Stand-in for Create Hypertube's HypertubeBlockEntity: only the members this project calls.
package com.pedrorok.hypertube.blocks.blockentities;

import com.pedrorok.hypertube.core.connection.BezierConnection;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A hypertube segment; each end may be connected (null when not). */
public class HypertubeBlockEntity extends BlockEntity {
    private BezierConnection connectionOne;
    private BezierConnection connectionTwo;

    public HypertubeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public BezierConnection getConnectionOne() {
        return connectionOne;
    }

    public BezierConnection getConnectionTwo() {
        return connectionTwo;
    }

    public void setConnections(BezierConnection one, BezierConnection two) {
        this.connectionOne = one;
        this.connectionTwo = two;
        setChanged();
    }
}

// Stand-in for Create's SpecialBlockStateGen: only the members this project calls.
package com.simibubi.create.foundation.data;

import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.RegistrateBlockstateProvider;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.generators.ModelFile;

/** Block state generation where each state picks a model and an x/y rotation. */
public abstract class SpecialBlockStateGen {
    public final <T extends Block> void generate(DataGenContext<Block, T> ctx, RegistrateBlockstateProvider prov) {
        prov.variantsForAllStates(ctx.getEntry(), state -> getModel(ctx, prov, state),
                state -> (getXRotation(state) + 360) % 360, state -> (getYRotation(state) + 360) % 360);
    }

    protected abstract int getXRotation(BlockState state);

    protected abstract int getYRotation(BlockState state);

    public abstract <T extends Block> ModelFile getModel(DataGenContext<Block, T> ctx, RegistrateBlockstateProvider prov, BlockState state);

    /** The y rotation of a horizontal facing (south 0, west 90, north 180, east 270); 0 for up and down. */
    protected int horizontalAngle(Direction direction) {
        if (direction.getAxis().isVertical()) return 0;
        return (int) direction.toYRot();
    }
}

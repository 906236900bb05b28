package net.elnerex.brassworkscore.content.claimlink;

import com.simibubi.create.foundation.data.SpecialBlockStateGen;
import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.RegistrateBlockstateProvider;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.generators.ModelFile;

/**
 * Blockstates of the claim link: models under block/claim_link/, named transmitter or receiver,
 * with "_vertical" for wall plates and "_powered" when lit. Floor and ceiling plates are turned
 * on X, wall plates on Y.
 */
public class ClaimLinkGenerator extends SpecialBlockStateGen {

    @Override
    protected int getXRotation(BlockState state) {
        Direction facing = state.getValue(ClaimLinkBlock.FACING);
        // Ceiling plates are the floor model turned upside down.
        return facing == Direction.DOWN ? 180 : 0;
    }

    @Override
    protected int getYRotation(BlockState state) {
        Direction facing = state.getValue(ClaimLinkBlock.FACING);
        // Floor and ceiling plates need no Y turn; wall plates use Create's angle for their
        // facing.
        return facing.getAxis().isVertical() ? 0 : horizontalAngle(facing);
    }

    @Override
    public <T extends Block> ModelFile getModel(DataGenContext<Block, T> ctx, RegistrateBlockstateProvider prov, BlockState state) {
        String variant = state.getValue(ClaimLinkBlock.RECEIVER) ? "receiver" : "transmitter";
        if (state.getValue(ClaimLinkBlock.FACING).getAxis().isHorizontal()) variant += "_vertical";
        if (state.getValue(ClaimLinkBlock.POWERED)) variant += "_powered";
        // getExistingFile needs the model to exist already, so all eight combinations of mode,
        // wall and powered must be provided.
        return prov.models().getExistingFile(prov.modLoc("block/claim_link/" + variant));
    }
}

/*
 * Adds rotate and mirror overrides to the dndecor diagonal girder, applied only when that mod is
 * loaded, so rotation and mirroring change its FACING property.
 */
package net.elnerex.brassworkscore.mixin.dndecor;

import dev.lopyluna.dndecor.content.blocks.diagonal_girder.DiagonalGirderBlock;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;

@Restriction(require = @Condition("dndecor"))
@Mixin(DiagonalGirderBlock.class)
public class DiagonalGirderBlockMixin extends Block {

    public DiagonalGirderBlockMixin(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected @NotNull BlockState rotate(@NotNull BlockState state, @NotNull Rotation rot) {
        // Only FACING changes. For example, CLOCKWISE_90 turns NORTH into EAST, and every other
        // property is carried over unchanged.
        return state.setValue(DiagonalGirderBlock.FACING, rot.rotate(state.getValue(DiagonalGirderBlock.FACING)));
    }

    @Override
    protected @NotNull BlockState mirror(BlockState state, Mirror mirror) {
        // Mirror.getRotation turns the mirror into a rotation for the current facing. state.rotate
        // then passes that rotation through the rotate override above.
        return state.rotate(mirror.getRotation(state.getValue(DiagonalGirderBlock.FACING)));
    }
}

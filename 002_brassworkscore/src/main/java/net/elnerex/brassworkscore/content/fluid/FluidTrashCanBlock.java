/*
 * A wrench-compatible block that uses one fixed shape built from several boxes and creates its
 * block entity from the fluid trash can block entity type.
 */
package net.elnerex.brassworkscore.content.fluid;

import com.simibubi.create.content.equipment.wrench.IWrenchable;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.elnerex.brassworkscore.foundation.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

public class FluidTrashCanBlock extends Block implements EntityBlock, IWrenchable {

    public FluidTrashCanBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Built once when the class loads by OR-joining seven boxes measured in sixteenths of a block.
     * The body spans the full height, and the corner and side flaps widen the top rim. Calling
     * get() cannot fail here, because the stream always has elements to reduce.
     */
    public static final VoxelShape SHAPE = Stream.of(
            // Main Body
            Block.box(2, 0, 2, 14, 16, 14),
            // Corner Flaps
            Block.box(12, 8, 1, 15, 16, 4),
            Block.box(1, 8, 1, 4, 16, 4),
            Block.box(1, 8, 12, 4, 16, 15),
            Block.box(12, 8, 12, 15, 16, 15),
            // Side Flaps
            Block.box(4, 13, 1, 12, 16, 15),
            Block.box(1, 13, 4, 15, 16, 12)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Every state, position and context gets the same shape, so this block's outline never
        // changes with placement.
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed block gets its own entity from the registered type.
        return ModBlockEntities.FLUID_TRASH_CAN.create(pos, state);
    }
}

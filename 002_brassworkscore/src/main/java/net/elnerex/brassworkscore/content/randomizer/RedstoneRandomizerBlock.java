package net.elnerex.brassworkscore.content.randomizer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A flat redstone component placed like a repeater: input at the back, output at the front. Each
 * time the input turns on, a new random strength from 0 to 15 is rolled and sent out the front
 * while the input stays on; when the input turns off the output drops to 0.
 */
public class RedstoneRandomizerBlock extends Block {
    /**
     * Points at the input side; the output leaves through the opposite side.
     */
    private static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    private static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    private static final IntegerProperty POWER = BlockStateProperties.POWER;

    /**
     * Full footprint, 2 pixels high, like a repeater.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 2, 16);

    public RedstoneRandomizerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(POWERED, false)
                .setValue(POWER, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POWERED, POWER);
    }

    /**
     * The input faces the player, so the signal runs away from them, as with a repeater.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        // Only the server decides. Clients follow through the block update.
        if (level.isClientSide) return;

        Direction facing = state.getValue(FACING);
        // Reads the signal arriving from the input side, strong or weak, in the same way a
        // repeater reads its input.
        boolean inputOn = level.getSignal(pos.relative(facing), facing) > 0;
        // Updates that leave the input unchanged keep the current roll, so other neighbours cannot
        // reroll it.
        if (inputOn == state.getValue(POWERED)) return;

        // Only a rising edge rolls a new strength; a falling edge switches the output off.
        int output = inputOn ? level.random.nextInt(16) : 0;
        // UPDATE_ALL notifies this block's own neighbours and syncs clients. The front block's
        // neighbours need the calls below.
        level.setBlock(pos, state.setValue(POWERED, inputOn).setValue(POWER, output), Block.UPDATE_ALL);

        // The block in front passes a strong signal on, so its own neighbours are told as well.
        BlockPos front = pos.relative(facing.getOpposite());
        level.neighborChanged(front, this, pos);
        level.updateNeighborsAt(front, this);
    }

    @Override
    public boolean isSignalSource(BlockState state) {
        return true;
    }

    /**
     * direction points from the asking block towards this one, so the block in front asks with
     * FACING.
     */
    @Override
    public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Only the front side emits, so the input side never feeds the block's own input. Facing
        // north, the block to the south asks with north and gets POWER.
        return direction == state.getValue(FACING) ? state.getValue(POWER) : 0;
    }

    @Override
    public int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Strong equals weak, so a solid block in front is strongly powered and passes the signal
        // on.
        return getSignal(state, level, pos, direction);
    }
}

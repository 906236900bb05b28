package net.elnerex.brassworkscore.content.plushie;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A decorative plushie that faces the player who placed it. Its shape is given for north and is
 * turned with the facing, in the same clockwise steps the blockstate turns the model (east 90,
 * south 180, west 270).
 */
public class PlushieBlock extends Block {
    /**
     * Filled once in the constructor for all four horizontal facings, so getShape never gets null
     * for a valid state.
     */
    private final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);

    public PlushieBlock(BlockBehaviour.Properties properties, VoxelShape northShape) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));

        VoxelShape shape = northShape;
        // North, east, south, west: each is the previous one turned a quarter clockwise.
        for (Direction direction : new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
            shapes.put(direction, shape);
            shape = rotateClockwise(shape);
        }
    }

    /**
     * Seen from above, a quarter turn clockwise moves a point (x, z) to (1 - z, x), so the north
     * side (z = 0) ends up on the east side (x = 1).
     */
    private static VoxelShape rotateClockwise(VoxelShape shape) {
        // A one-element array, because the lambda cannot assign a local. It holds the union built
        // box by box.
        VoxelShape[] rotated = {Shapes.empty()};
        shape.forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) ->
                rotated[0] = Shapes.or(rotated[0], Shapes.box(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX)));
        return rotated[0];
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.HORIZONTAL_FACING);
    }

    /**
     * Faces the placing player: looking north places it facing south.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        return defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The table was built once in the constructor.
        return shapes.get(state.getValue(BlockStateProperties.HORIZONTAL_FACING));
    }
}

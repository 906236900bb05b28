package net.elnerex.brassworkscore.content.claimlink;

import com.simibubi.create.content.equipment.wrench.IWrenchable;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.elnerex.brassworkscore.foundation.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * A redstone link plate that only talks to links in claims of the same owner. It sits on the face
 * it was placed against; FACING points away from that face. A transmitter sends the strongest
 * redstone signal around it, a receiver outputs what its network receives. Sneaking with an empty
 * hand switches the mode; clicking one of the two frequency slots with an item sets that frequency
 * (an empty hand clears it).
 */
public class ClaimLinkBlock extends Block implements EntityBlock, IWrenchable {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    /**
     * Off by default, so a newly placed link is a transmitter.
     */
    public static final BooleanProperty RECEIVER = BooleanProperty.create("receiver");

    /**
     * Geometry is given for a plate lying on the floor (FACING up) in block-centred coordinates
     * (-0.5..0.5) and turned to the other facings with toWorld.
     */
    private static final double PLATE_HALF_WIDTH = 6 / 16d;
    /**
     * The plate is 3/16 thick: from the floor at -8/16 up to -5/16.
     */
    private static final double PLATE_TOP = -5 / 16d;
    /**
     * Slot centres lie 3/16 either side of the middle along local z; the first slot is on the -z
     * side.
     */
    private static final double SLOT_OFFSET = 3 / 16d;
    /**
     * Each slot is 5/16 square: the first spans z -5.5/16 to -0.5/16, the second 0.5/16 to 5.5/16,
     * with a 1/16 gap between them.
     */
    private static final double SLOT_HALF_SIZE = 2.5 / 16d;

    /**
     * One shape per facing, built once in the static block below.
     */
    private static final Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Direction.class);

    static {
        for (Direction facing : Direction.values()) {
            // Min and max are taken per axis because turning can swap which corner is lower. For
            // NORTH the box spans z 13/16 to 1, against the south face it hangs on.
            Vec3 a = toWorld(facing, new Vec3(-PLATE_HALF_WIDTH, -0.5, -PLATE_HALF_WIDTH));
            Vec3 b = toWorld(facing, new Vec3(PLATE_HALF_WIDTH, PLATE_TOP, PLATE_HALF_WIDTH));
            SHAPES.put(facing, Shapes.box(
                    Math.min(a.x, b.x) + 0.5, Math.min(a.y, b.y) + 0.5, Math.min(a.z, b.z) + 0.5,
                    Math.max(a.x, b.x) + 0.5, Math.max(a.y, b.y) + 0.5, Math.max(a.z, b.z) + 0.5));
        }
    }

    public ClaimLinkBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.UP)
                .setValue(POWERED, false)
                .setValue(RECEIVER, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POWERED, RECEIVER);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The clicked face points away from the clicked block, so the plate hangs on that block.
        return defaultBlockState().setValue(FACING, ctx.getClickedFace());
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES.get(state.getValue(FACING));
    }

    /**
     * Needs something solid behind it to hang on.
     */
    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos support = pos.relative(state.getValue(FACING).getOpposite());
        // Air and other replaceable blocks give no support.
        return !level.getBlockState(support).canBeReplaced();
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return ModBlockEntities.CLAIM_LINK.create(pos, state);
    }

    /**
     * Links only work on the server, so only the server ticks them.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide) return null;
        return (tickLevel, pos, tickState, be) -> {
            if (be instanceof ClaimLinkBlockEntity link) link.tick();
        };
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Only a fresh placement reads the neighbours; this block's own state changes (mode or
        // POWERED) do not.
        if (state.getBlock() != oldState.getBlock()) {
            updateTransmittedSignal(state, level, pos);
        }
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        if (level.isClientSide) return;
        // Support is checked on every neighbour change, and a link that loses it drops as an item.
        if (!canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
            return;
        }
        updateTransmittedSignal(state, level, pos);
    }

    private void updateTransmittedSignal(BlockState state, Level level, BlockPos pos) {
        // Receivers transmit nothing; their POWERED is set by the behaviour.
        if (level.isClientSide || state.getValue(RECEIVER)) return;

        int power = level.getBestNeighborSignal(pos);
        boolean powered = power > 0;
        if (powered != state.getValue(POWERED)) {
            // UPDATE_CLIENTS sends no neighbour updates for this lamp change.
            level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
        }
        if (level.getBlockEntity(pos) instanceof ClaimLinkBlockEntity be) {
            // The full strength 0 to 15 is passed on, not just on or off.
            be.transmit(power);
        }
    }

    @Override
    public boolean isSignalSource(BlockState state) {
        // Only receivers are signal sources.
        return state.getValue(RECEIVER);
    }

    @Override
    public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        if (!state.getValue(RECEIVER)) return 0;
        // 0 when the block entity is not there.
        return level.getBlockEntity(pos) instanceof ClaimLinkBlockEntity be ? be.getReceivedSignal() : 0;
    }

    /**
     * Strong power only goes into the block the link hangs on.
     */
    @Override
    public int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // The asking block lies opposite the given direction, so FACING matches only the support
        // block behind the plate.
        if (direction != state.getValue(FACING)) return 0;
        return getSignal(state, level, pos, direction);
    }

    @Override
    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (player.isShiftKeyDown()) {
            // Sneaking with an item falls through to the normal use of that item.
            if (!stack.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            if (!level.isClientSide && level.getBlockEntity(pos) instanceof ClaimLinkBlockEntity be) {
                // POWERED is cleared so the new mode starts unlit.
                BlockState toggled = state.cycle(RECEIVER).setValue(POWERED, false);
                // UPDATE_ALL lets neighbours see that this block started or stopped being a signal
                // source.
                level.setBlock(pos, toggled, Block.UPDATE_ALL);
                // Must come after setBlock: onModeChanged reads the mode from the block entity's
                // current state.
                be.onModeChanged();
            }
            // SUCCESS on the client, CONSUME on the server.
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        // Clicks outside both slots fall through.
        Boolean first = getHitSlot(state, pos, hit.getLocation());
        if (first == null) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

        if (!level.isClientSide && level.getBlockEntity(pos) instanceof ClaimLinkBlockEntity be) {
            // The held stack is passed as it is; setFrequency copies one item and leaves the stack
            // untouched.
            be.getBehaviour(ClaimLinkBehaviour.TYPE).setFrequency(first, stack);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Which frequency slot a point on the block hits: TRUE for the first, FALSE for the second,
     * null for neither.
     */
    @Nullable
    public static Boolean getHitSlot(BlockState state, BlockPos pos, Vec3 hitLocation) {
        // Shift to block-centred coordinates, then turn into the floor plate's frame.
        Vec3 local = toLocal(state.getValue(FACING), hitLocation.subtract(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5));
        // A hit at local z = 0 lies in the 1/16 gap between the slots and hits neither: 3/16 from
        // each centre is more than 2.5/16.
        if (Math.abs(local.x) > SLOT_HALF_SIZE) return null;
        if (Math.abs(local.z + SLOT_OFFSET) <= SLOT_HALF_SIZE) return true;
        if (Math.abs(local.z - SLOT_OFFSET) <= SLOT_HALF_SIZE) return false;
        return null;
    }

    /**
     * The centre of a frequency slot on the plate's surface, relative to the block's corner.
     */
    public static Vec3 getSlotCenter(BlockState state, boolean first) {
        // On the plate's top surface, the first slot on the -z side.
        Vec3 local = new Vec3(0, PLATE_TOP, first ? -SLOT_OFFSET : SLOT_OFFSET);
        return toWorld(state.getValue(FACING), local).add(0.5, 0.5, 0.5);
    }

    /**
     * Turns a block-centred vector from the floor plate's frame into the frame of a plate facing
     * the given way: the plate's up axis becomes the facing.
     */
    private static Vec3 toWorld(Direction facing, Vec3 v) {
        return switch (facing) {
            // Every case is a quarter or half turn, so lengths are kept; for NORTH the local up
            // axis (0,1,0) becomes (0,0,-1). toLocal must undo each case.
            case UP -> v;
            case DOWN -> new Vec3(v.x, -v.y, -v.z);
            case NORTH -> new Vec3(v.x, v.z, -v.y);
            case SOUTH -> new Vec3(v.x, -v.z, v.y);
            case EAST -> new Vec3(v.y, -v.x, v.z);
            case WEST -> new Vec3(-v.y, v.x, v.z);
        };
    }

    /**
     * The inverse of toWorld.
     */
    private static Vec3 toLocal(Direction facing, Vec3 v) {
        // For NORTH, toWorld gives (x, z, -y) and this turns it back into (x, y, z).
        return switch (facing) {
            case UP -> v;
            case DOWN -> new Vec3(v.x, -v.y, -v.z);
            case NORTH -> new Vec3(v.x, -v.z, v.y);
            case SOUTH -> new Vec3(v.x, v.z, -v.y);
            case EAST -> new Vec3(-v.y, v.x, v.z);
            case WEST -> new Vec3(v.y, -v.x, v.z);
        };
    }
}

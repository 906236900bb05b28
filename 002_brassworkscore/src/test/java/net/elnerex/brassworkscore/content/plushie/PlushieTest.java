/*
 * Places the fox plushie by making the host player right-click the top of a stone block at a
 * chosen yaw, then reads the placed block's facing and collision shape. Using the plushie in the
 * air is checked through the chat line it sends. The shape test compares north, east and south
 * placements against the north box to show the shape is rotated clockwise with the facing, and
 * also checks that the box is off centre, without which the rotation checks would prove nothing.
 */
package net.elnerex.brassworkscore.content.plushie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.elnerex.brassworkscore.HostTest;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** E1 plushies: placed facing the player, shape turned with the facing; right-click in the air equips one. */
class PlushieTest extends HostTest {
    @Test
    void plushiePlacedFacesThePlayerAndRightClickEquipsIt() {
        ItemStack plushie = new ItemStack(Plushie.FOX_PLUSHIE.getDeferredBlock().get().asItem());
        // Chat lines so far, so that the next one is the equip notice.
        int before = received(host.player).size();
        plushie.use(host.player.level(), host.player, InteractionHand.MAIN_HAND);
        assertEquals("Plushie has been equipped in your Cosmetic Armor Head Slot", received(host.player).get(before));

        // Yaw -90 looks east, so a plushie that faces the player faces west.
        BlockState placed = place(plushie, new BlockPos(700, 60, 700), -90);
        assertEquals(Direction.WEST, placed.getValue(BlockStateProperties.HORIZONTAL_FACING));
    }

    @Test
    void shapeTurnsClockwiseWithTheFacing() {
        BlockPos floor = new BlockPos(710, 60, 710);
        // Yaw 0 looks south, so this plushie faces north; its box is the reference for the other
        // two.
        AABB north = place(new ItemStack(Plushie.FOX_PLUSHIE.getDeferredBlock().get().asItem()), floor, 0).getShape(host.player.level(), floor.above()).bounds();
        BlockState east = place(new ItemStack(Plushie.FOX_PLUSHIE.getDeferredBlock().get().asItem()), floor.offset(2, 0, 0), 90);
        // A clockwise quarter turn maps (x, z) to (1 - z, x), which swaps and mirrors the bounds;
        // for a north box x 0.2-0.6, z 0.1-0.5 the east box is x 0.5-0.9, z 0.2-0.6.
        assertEquals(new AABB(1 - north.maxZ, north.minY, north.minX, 1 - north.minZ, north.maxY, north.maxX), east.getShape(host.player.level(), floor.above()).bounds());
        BlockState south = place(new ItemStack(Plushie.FOX_PLUSHIE.getDeferredBlock().get().asItem()), floor.offset(4, 0, 0), 180);
        // A half turn maps (x, z) to (1 - x, 1 - z) on both axes.
        assertEquals(new AABB(1 - north.maxX, north.minY, 1 - north.maxZ, 1 - north.minX, north.maxY, 1 - north.minZ), south.getShape(host.player.level(), floor.above()).bounds());
        // If the box were centred on both axes the rotations above would pass even with no
        // rotation at all.
        assertTrue(north.minX != 1 - north.maxX || north.minZ != 1 - north.maxZ, "the fox's shape is off centre");
    }

    /** The player, turned to the yaw, right-clicks the top of a stone block with the stack; answers the state placed above. */
    private static BlockState place(ItemStack stack, BlockPos floor, float yaw) {
        // Flag 3 updates neighbours and sends the change to clients.
        host.player.level().setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        host.player.setYRot(yaw);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The hit is the top centre of the stone on its UP face, so the item places into the block
        // above.
        host.player.gameMode.useItemOn(host.player, host.player.level(), stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false));
        // Returns whatever is above the stone, which is air if nothing was placed.
        return host.player.level().getBlockState(floor.above());
    }
}

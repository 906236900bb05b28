/*
 * Places a redstone randomizer by hand on stone, then toggles a redstone block behind it twenty
 * times. Each rising input must roll an output strength in 0-15 that only the front block
 * receives, that a later neighbour update leaves unchanged, and that drops to 0 with POWERED false
 * once the input is removed. Across the twenty rolls more than one value must appear.
 */
package net.elnerex.brassworkscore.content.randomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.foundation.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** E1 redstone randomizer: placed like a repeater; each rising input rolls 0-15 out of the front only, off when the input is. */
class RandomizerTest extends HostTest {
    @Test
    void placedRandomizerRollsANewStrengthOnEachRisingInput() {
        Level level = host.player.level();
        BlockPos floor = new BlockPos(720, 60, 720), pos = floor.above();
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        // Yaw 180 looks north; as with a repeater, the placed facing is the opposite, south, which
        // is the input side.
        host.player.setYRot(180);
        ItemStack stack = new ItemStack(ModItems.REDSTONE_RANDOMIZER.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        host.player.gameMode.useItemOn(host.player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false));
        assertEquals(Direction.SOUTH, level.getBlockState(pos).getValue(BlockStateProperties.HORIZONTAL_FACING));

        // With facing south the input is to the south and the output to the north; east is a side
        // that must stay unpowered.
        BlockPos input = pos.relative(Direction.SOUTH), front = pos.relative(Direction.NORTH), side = pos.relative(Direction.EAST);
        Set<Integer> rolled = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            // The block was removed at the end of the previous pass, so each placement is a fresh
            // rising edge.
            level.setBlock(input, Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
            int power = level.getBlockState(pos).getValue(BlockStateProperties.POWER);
            assertEquals(power, level.getBestNeighborSignal(front));
            assertEquals(0, level.getBestNeighborSignal(side));
            // A neighbour update while the input stays on must not roll again; only a rising input
            // rolls.
            level.neighborChanged(pos, Blocks.STONE, side);
            assertEquals(power, level.getBlockState(pos).getValue(BlockStateProperties.POWER));
            rolled.add(power);
            // Removing the input must turn the output off, leaving the next pass a clean rising
            // edge.
            level.setBlock(input, Blocks.AIR.defaultBlockState(), 3);
            assertEquals(0, level.getBestNeighborSignal(front));
            assertEquals(false, level.getBlockState(pos).getValue(BlockStateProperties.POWERED));
        }
        // Zero counts as a valid roll; more than one distinct value shows that rolls are not
        // fixed.
        assertTrue(rolled.size() > 1 && rolled.stream().allMatch(p -> p >= 0 && p <= 15), "rolled " + rolled);
    }
}

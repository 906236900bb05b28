/*
 * Tests claim links through the host player's own clicks. place puts a link on stone, clicks its
 * two frequency slots with items and can sneak-click it into a receiver, and claim claims a
 * position's chunk for an owner through the OpenPACServerAPI claims manager. A redstone block
 * beside a transmitter must give a signal of 15 above receivers with the same two frequency items
 * in claims of the same owner, and 0 above those with another owner, other items or no claim. A
 * receiver in unclaimed land picks up the signal once its chunk is claimed and 20 ticks pass.
 */
package net.elnerex.brassworkscore.content.claimlink;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.foundation.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import xaero.pac.common.server.api.OpenPACServerAPI;

/** E1 claim link: a transmitter's redstone reaches receivers on the same frequencies in the same owner's claims only. */
class ClaimLinkTest extends HostTest {
    /**
     * Built the way offline-mode players get their UUID from "OfflinePlayer:" plus a name, giving
     * an owner other than the host player.
     */
    private static final UUID OTHER = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes());

    @Test
    void placedLinksCarryRedstoneBetweenTheOwnersClaims() {
        // 32 blocks apart on x puts them in different chunks (1200 >> 4 is 75, 1232 >> 4 is 77),
        // so each needs its own claim.
        BlockPos tx = new BlockPos(1200, 61, 1200), rx = new BlockPos(1232, 61, 1200);
        claim(tx, host.player.getUUID());
        claim(rx, host.player.getUUID());
        place(tx, Items.BELL, Items.CLOCK, false);
        place(rx, Items.BELL, Items.CLOCK, true);
        // One tick after placing, before the transmitter is powered.
        host.tick();

        // The redstone block one east of the transmitter powers it.
        level().setBlock(tx.offset(1, 0, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        // getBestNeighborSignal on the block above the receiver reads the strongest signal around
        // it, including the receiver's own output from below.
        assertEquals(15, level().getBestNeighborSignal(rx.above()));
        assertTrue(level().getBlockState(rx).getValue(ClaimLinkBlock.POWERED));

        level().setBlock(tx.offset(1, 0, 0), Blocks.AIR.defaultBlockState(), 3);
        assertEquals(0, level().getBestNeighborSignal(rx.above()));
    }

    @Test
    void onlySameOwnerAndFrequenciesHearTheSignalAndUnclaimedLinksWaitForAClaim() {
        // same lies in tx's chunk (1300 >> 4 and 1310 >> 4 are both 81), so it needs no claim of
        // its own; other, freq and wild lie in chunks of their own.
        BlockPos tx = new BlockPos(1300, 61, 1300), other = new BlockPos(1332, 61, 1300), freq = new BlockPos(1300, 61, 1332),
                wild = new BlockPos(1332, 61, 1332), same = new BlockPos(1300, 61, 1310);
        claim(tx, host.player.getUUID());
        claim(freq, host.player.getUUID());
        claim(other, OTHER);
        place(tx, Items.WHEAT, Items.BELL, false);
        place(same, Items.WHEAT, Items.BELL, true);
        place(other, Items.WHEAT, Items.BELL, true);
        place(freq, Items.WHEAT, Items.CLOCK, true);
        place(wild, Items.WHEAT, Items.BELL, true);
        host.tick();
        level().setBlock(tx.offset(1, 0, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);

        assertEquals(15, level().getBestNeighborSignal(same.above()));
        // Signals are never negative, so a sum of 0 shows that all three receivers stay off.
        assertEquals(0, level().getBestNeighborSignal(other.above()) + level().getBestNeighborSignal(freq.above()) + level().getBestNeighborSignal(wild.above()));

        // wild's chunk gets its claim only now, after the transmitter is already powered, and 20
        // ticks are given before it must report 15.
        claim(wild, host.player.getUUID());
        for (int i = 0; i < 20; i++) host.tick();
        assertEquals(15, level().getBestNeighborSignal(wild.above()));
        level().setBlock(tx.offset(1, 0, 0), Blocks.AIR.defaultBlockState(), 3);
    }

    private static Level level() {
        return host.player.level();
    }

    private static void claim(BlockPos pos, UUID owner) {
        // ChunkPos turns the block position into the chunk's x and z that the claims manager
        // takes.
        ChunkPos chunk = new ChunkPos(pos);
        OpenPACServerAPI.get(host.server).getServerClaimsManager().claim(Level.OVERWORLD.location(), owner, -1, chunk.x, chunk.z, false);
    }

    /** The player places a link on a stone block, sets its two frequency slots by clicking them with items, and sneak-clicks to make a receiver. */
    private static void place(BlockPos pos, Item first, Item second, boolean receiver) {
        // The stone gives the link something to stand on; the link item is used on the stone's top
        // face at its centre, so the link lands at pos.
        level().setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        click(pos.below(), Vec3.atCenterOf(pos.below()).add(0, 0.5, 0), new ItemStack(ModBlocks.CLAIM_LINK.get().asItem()));
        // getSlotCenter returns a slot's centre measured from the block's lowest corner, so the
        // block centre is first moved back by half a block; true and false pick the two slots.
        click(pos, Vec3.atCenterOf(pos).add(-0.5, -0.5, -0.5).add(ClaimLinkBlock.getSlotCenter(level().getBlockState(pos), true)), new ItemStack(first));
        click(pos, Vec3.atCenterOf(pos).add(-0.5, -0.5, -0.5).add(ClaimLinkBlock.getSlotCenter(level().getBlockState(pos), false)), new ItemStack(second));
        if (receiver) {
            // Sneaking while clicking with an empty hand turns the link into a receiver; the flag
            // is reset straight after so later clicks are plain.
            host.player.setShiftKeyDown(true);
            click(pos, Vec3.atCenterOf(pos), ItemStack.EMPTY);
            host.player.setShiftKeyDown(false);
        }
    }

    private static void click(BlockPos pos, Vec3 at, ItemStack held) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // Every click reports the up face, whatever point on the block it aims at.
        host.player.gameMode.useItemOn(host.player, level(), held, InteractionHand.MAIN_HAND, new BlockHitResult(at, Direction.UP, pos, false));
    }
}

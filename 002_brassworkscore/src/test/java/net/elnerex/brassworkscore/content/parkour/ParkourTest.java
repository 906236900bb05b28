/*
 * Builds a parkour course through commands and wand clicks, runs it by moving the host player onto
 * each checkpoint and ticking the server, then reads the progress overlay, the list command, the
 * chat lines and the log file written on stop. Checkpoints are kept in ParkourManager, which is
 * per level and persists across tests, so each run uses a fresh course name. A second test shows
 * that a non-operator can neither create a map nor add checkpoints with a look-alike wand, and a
 * third checks that the ghost command's tag reaches the client player.
 */
package net.elnerex.brassworkscore.content.parkour;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.elnerex.brassworkscore.HostTest;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** A course built with the wand, run checkpoint by checkpoint, timed, listed and logged. */
class ParkourTest extends HostTest {
    @Test
    void wandCheckpointsAreRunInOrderAndTheFinishIsTimedAndLogged() throws Exception {
        ServerPlayer dev = host.player;
        // Makes the course name unique per run, so maps and log files from earlier runs cannot
        // match; for example 12345 in base 36 gives "run9ix".
        String course = "run" + Long.toString(System.nanoTime() % 100000, 36);
        List<BlockPos> checkpoints = List.of(new BlockPos(300, 63, 0), new BlockPos(305, 64, 0), new BlockPos(310, 65, 0));
        assertTrue(type("/brassworks parkour create " + course).contains("Parkour map '" + course + "' created."));
        // Remembered so the player can be put back at the end.
        Vec3 was = dev.position();
        // The start is set just west of the first checkpoint, at (300, 63, 0).
        dev.setPos(299.5, 64, 0.5);
        type("/brassworks parkour setstart " + course);
        type("/brassworks parkour wand " + course);
        // The wand command puts a blaze rod in the inventory; it is found there and moved to the
        // main hand so the clicks use it.
        ItemStack wand = dev.getInventory().items.stream().filter(s -> s.is(Items.BLAZE_ROD)).findFirst().orElseThrow();
        dev.setItemInHand(InteractionHand.MAIN_HAND, wand);
        for (BlockPos pos : checkpoints) {
            // A main-hand click with the wand must be cancelled, because that is what adds the
            // checkpoint at the clicked block.
            assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(dev, InteractionHand.MAIN_HAND, pos)).isCanceled());
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(dev, InteractionHand.OFF_HAND, pos)); // the client's off-hand use follows (a blaze rod has no use)
        }
        // Only the last of the three confirmations is checked.
        assertTrue(received(dev).contains("Checkpoint added at 310, 65, 0"));
        ParkourManager manager = ParkourManager.get(host.server.overworld());
        // All three positions, in click order and once each, shows that the off-hand events added
        // nothing.
        assertEquals(checkpoints, manager.getMap(course).getCheckpoints());

        assertTrue(type("/brassworks parkour start " + course).contains("Parkour Event Started on map: " + course));
        // Each stand position is the centre of a checkpoint block, one block up, so the player
        // stands on it; the tick lets the server notice the new position.
        dev.setPos(300.5, 64, 0.5);
        host.tick();
        // One of three checkpoints, 1/3, is shown with one decimal as 33.3%.
        assertEquals("Current Progress: 1/3 (33.3%)", plain(dev.getOverlayMessages().getLast()));
        dev.setPos(305.5, 65, 0.5);
        host.tick();
        // The list reports the last checkpoint each player has reached.
        assertTrue(type("/brassworks parkour list").contains("Dev: Checkpoint 2"));
        dev.setPos(310.5, 66, 0.5);
        host.tick();
        // The finish line gives rank 1 and the time in seconds with two decimals.
        assertTrue(received(dev).stream().anyMatch(l -> l.matches("➤ Dev finished #1 in \\d+\\.\\d\\ds!")));
        assertEquals("Course Finished!", received(dev).getLast());

        // Stopping the event writes the results under parkour_logs in the game directory, in a
        // file named after the course.
        type("/brassworks parkour stop");
        Path log;
        try (Stream<Path> logs = Files.list(FMLPaths.GAMEDIR.get().resolve("parkour_logs"))) {
            log = logs.filter(p -> p.getFileName().toString().startsWith("parkour_" + course + "_")).findFirst().orElseThrow();
        }
        // The log row pads the rank to 5 characters ("1" and four spaces) and the name to 17
        // ("Dev" and fourteen spaces) before the time.
        assertTrue(Files.readString(log).lines().anyMatch(l -> l.matches("1 {4}\\| Dev {14}\\| \\d+\\.\\d\\ds +")));
        // Clears the wand and restores the position so later tests start from where they expect.
        dev.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        dev.setPos(was);
    }

    @Test
    void nonOperatorIsRefused() {
        ServerPlayer bob = host.join("ParkourBob", false);
        // Bob is not an operator, so this create must be refused and no bobsmap may exist
        // afterwards.
        host.server.getCommands().performPrefixedCommand(bob.createCommandSourceStack(), "/brassworks parkour create bobsmap");
        type("/brassworks parkour create opsmap");
        bob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BLAZE_ROD));
        // The blaze rod gets the same name as the operator's wand for opsmap; the click must still
        // go uncancelled and add nothing to opsmap.
        bob.getMainHandItem().set(DataComponents.CUSTOM_NAME, Component.literal("Parkour Wand: opsmap"));
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(bob, InteractionHand.MAIN_HAND, BlockPos.ZERO)).isCanceled());
        host.leave(bob);
        assertNull(ParkourManager.get(host.server.overworld()).getMap("bobsmap"));
        assertTrue(ParkourManager.get(host.server.overworld()).getMap("opsmap").getCheckpoints().isEmpty());
    }

    @Test
    void ghostModeReachesTheClientPlayer() {
        // The ghost tag is set on the server player named Dev and has to appear on the client
        // player.
        type("/brassworks parkour ghost Dev true");
        assertTrue(host.client.player.getTags().contains(ParkourManager.GHOST_TAG));
        type("/brassworks parkour ghost Dev false");
        assertFalse(host.client.player.getTags().contains(ParkourManager.GHOST_TAG));
    }
}

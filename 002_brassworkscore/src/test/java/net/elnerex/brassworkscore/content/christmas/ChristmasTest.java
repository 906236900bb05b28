/*
 * Drives the Christmas event end to end through chat commands, the calendar screen and the client
 * level, checking both the shared ChristmasDataManager state and the player's inventory. Each test
 * starts with the host player's claims removed and ends by restoring the non-dedicated flag, the
 * automatic day and a closed screen, so no forced day, claim or screen carries into the next test.
 * Presents are counted before and after an action, since the inventory may already hold some.
 */
package net.elnerex.brassworkscore.content.christmas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.christmas.blazeSanta.BlazeSantaBlockEntity;
import net.elnerex.brassworkscore.content.christmas.ui.ChristmasScreen;
import net.elnerex.brassworkscore.foundation.ModBlocks;
import net.elnerex.brassworkscore.foundation.gui.widget.BrassIconButton;
import net.elnerex.brassworkscore.foundation.menu.ChristmasMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The admin commands, the calendar screen's claim, the Blaze Santa block. */
class ChristmasTest extends HostTest {
    /**
     * Overworld save data, fetched again before each test; its claim map is edited directly to
     * reset the host player.
     */
    private ChristmasDataManager data;

    @BeforeEach
    void clearClaims() {
        data = ChristmasDataManager.get(host.server.overworld());
        data.claimedPresents.remove(host.player.getUUID());
    }

    @AfterEach
    void restore() {
        host.server.setDedicatedServer(false);
        type("/christmasadmin resetday");
        data.claimedPresents.remove(host.player.getUUID());
        host.client.setScreen(null);
    }

    @Test
    void adminForcesTheDayAndGrantsPresentsOnlyOnADedicatedServer() {
        assertTrue(type("/christmasadmin setday 7").contains("Christmas Event forced to Day 7"));
        assertEquals(7, ChristmasUtils.getServerCurrentDay(host.server.overworld()));
        // Without the dedicated-server flag the claim command refuses with a reply starting "Nu
        // Uh" and records nothing.
        assertTrue(type("/christmasadmin claim 7").get(0).startsWith("Nu Uh"));
        assertFalse(data.hasClaimed(host.player.getUUID(), 7));

        host.server.setDedicatedServer(true);
        int presents = count(ChristmasUtils.DayPresentItem.DAY_7);
        assertTrue(type("/christmasadmin claim 7").contains("Gave Day 7 reward to Dev"));
        assertTrue(data.hasClaimed(host.player.getUUID(), 7));
        // Exactly one present is added, measured against the count taken just before the claim.
        assertEquals(presents + 1, count(ChristmasUtils.DayPresentItem.DAY_7));

        assertTrue(type("/christmasadmin resetday").contains("Christmas Event reset to automatic time-based calculation."));
        // After resetday the forced day reads -1, which the test treats as no forced day.
        assertEquals(-1, data.getForcedDay());
    }

    @Test
    void calendarClaimsTheServersDayOnceOnly() {
        type("/christmasadmin setday 3");
        // With no arguments the admin command opens the calendar; both the screen and its
        // container menu are checked, and the client-side day mirrors the forced day 3.
        type("/christmasadmin");
        assertTrue(host.client.screen instanceof ChristmasScreen && host.client.player.containerMenu instanceof ChristmasMenu);
        assertEquals(3, ChristmasScreen.ClientCalendarData.currentDay);
        assertFalse(ChristmasScreen.ClientCalendarData.isCurrentDayOpened);

        host.server.setDedicatedServer(true);
        int presents = count(ChristmasUtils.DayPresentItem.DAY_3);
        BrassIconButton open = openButton();
        // Clicking twice on the same day still adds only one day-3 present and one claimed day.
        open.onClick(0, 0);
        open.onClick(0, 0);
        assertEquals(presents + 1, count(ChristmasUtils.DayPresentItem.DAY_3));
        assertEquals(List.of(3), data.getClaimedDaysList(host.player.getUUID()));

        // Changing the forced day lets the same open button claim the new day without reopening
        // the screen; the test expects day 25 to be refused, leaving days 3 and 4 claimed.
        data.setForcedDay(4);
        open.onClick(0, 0);
        assertTrue(data.hasClaimed(host.player.getUUID(), 4));
        data.setForcedDay(25);
        open.onClick(0, 0);
        // Sorted so the check does not depend on the order of the claimed days list.
        assertEquals(List.of(3, 4), data.getClaimedDaysList(host.player.getUUID()).stream().sorted().toList());
        assertEquals(presents + 1, count(ChristmasUtils.DayPresentItem.DAY_3));
    }

    @Test
    void blazeSantaTurnsItsHeadToTheNearestPlayer() {
        Level level = host.client.level;
        BlockPos pos = new BlockPos(200, 64, 200);
        level.setBlock(pos, ModBlocks.BLAZE_SANTA.get().defaultBlockState(), 3);
        Vec3 was = host.client.player.position();
        // Puts the player at the centre of the block ten blocks in +x from the statue; after 40
        // level ticks the head angle is expected to settle at -90 within half a degree.
        host.client.player.setPos(210.5, 64, 200.5);
        for (int i = 0; i < 40; i++) level.tick();
        assertEquals(-90, ((BlazeSantaBlockEntity) level.getBlockEntity(pos)).headAngle.getValue(), 0.5);
        // Removes the block and puts the player back so later tests see the world unchanged.
        level.removeBlock(pos, false);
        host.client.player.setPos(was);
    }

    private static BrassIconButton openButton() {
        // Takes the second BrassIconButton among the screen's children as the open button; get(1)
        // throws if fewer than two exist.
        return host.client.screen.children().stream().filter(BrassIconButton.class::isInstance).map(BrassIconButton.class::cast).toList().get(1);
    }

    private static int count(ChristmasUtils.DayPresentItem day) {
        // Counts the present item for the given day in the host player's inventory.
        return host.player.getInventory().countItem((Item) day.getItem().get());
    }
}

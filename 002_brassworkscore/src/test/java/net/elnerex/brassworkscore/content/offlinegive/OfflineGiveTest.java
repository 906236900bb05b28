/*
 * Runs the offlinegive command for a player who has left and checks that the items, and a toast
 * naming them, arrive at the next login and only once. With a full inventory online, items stay
 * queued until a later join. The plushie list and give commands are also checked on the host
 * player Dev. Toasts are read from the packet log filtered by player.
 */
package net.elnerex.brassworkscore.content.offlinegive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.notification.packet.NotificationPayload;
import net.elnerex.brassworkscore.content.plushie.Plushie;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Items given to offline players wait for their login; plushies go the same way. */
class OfflineGiveTest extends HostTest {
    /**
     * A short base-36 suffix unique to this run, so the names are new each time.
     */
    private static final String TAG = Long.toString(System.nanoTime() % 100000, 36);

    @Test
    void itemsQueuedForAnOfflinePlayerAreHandedOverOnceAtLogin() {
        String name = "Og" + TAG;
        // Joins and leaves first, so the server knows the name before the command.
        host.leave(host.join(name, false));
        assertTrue(type("/brassworks offlinegive " + name + " minecraft:clock 70").get(0).startsWith("Queued "));
        ServerPlayer back = host.join(name, false);
        // All 70 clocks arrive at login, which takes two stacks since a stack holds 64.
        assertEquals(70, back.getInventory().countItem(Items.CLOCK));
        assertTrue(plain(lastToast(back).text()).matches("You have been awarded 70x .+!"));
        host.leave(back);
        ServerPlayer again = host.join(name, false);
        // A second login gives nothing, so the queue is cleared once delivered.
        assertEquals(0, again.getInventory().countItem(Items.CLOCK));
        host.leave(again);
    }

    @Test
    void aFullInventoryKeepsItemsQueuedWhileOnlineAndPlushiesAreGiven() {
        String name = "Of" + TAG;
        ServerPlayer full = host.join(name, false);
        // Fills every main inventory slot with full bell stacks, leaving no room.
        for (int slot = 0; slot < full.getInventory().items.size(); slot++) full.getInventory().items.set(slot, new ItemStack(Items.BELL, 64));
        // An online player gets an attempt; since nothing fits, the clocks stay queued and arrive
        // at the next join.
        assertTrue(type("/brassworks offlinegive " + name + " minecraft:clock 5").get(0).startsWith("Attempted to give "));
        assertEquals(0, full.getInventory().countItem(Items.CLOCK));
        host.leave(full);
        assertEquals(5, host.join(name, false).getInventory().countItem(Items.CLOCK));
        // The joined player was not kept, so it is looked up by name to leave.
        host.leave(host.server.getPlayerList().getPlayerByName(name));

        assertTrue(type("/brassworks plushie list").get(0).contains("\n- otter_plushie (Otter Plushie)\n"));
        Item otter = Plushie.OTTER_PLUSHIE.getDeferredBlock().asItem();
        int otters = host.player.getInventory().countItem(otter);
        type("/brassworks plushie give Dev otter_plushie 2");
        assertEquals(otters + 2, host.player.getInventory().countItem(otter));
        // A bare id is read in the brassworkscore namespace.
        assertTrue(type("/brassworks plushie give Dev no_such_plushie").get(0).startsWith("Unknown item: brassworkscore:no_such_plushie"));
    }

    private static NotificationPayload lastToast(ServerPlayer player) {
        // Compares the player by identity, so only toasts sent to this player object count.
        return PacketDistributor.sentLog().reversed().stream().filter(s -> s.player() == player).map(PacketDistributor.Sent::payload)
                .filter(NotificationPayload.class::isInstance).map(NotificationPayload.class::cast).findFirst().orElseThrow();
    }
}

/*
 * Launches cardboard planes through the two hook methods of CardboardPlaneItemMixin, called by
 * reflection, and reads the notification packets sent to Dev. A hand throw and an ejector launch
 * each name the sender and the position. A throw that is too short, or a plane for an offline
 * player, sends nothing.
 */
package net.elnerex.brassworkscore.compat.cmpackagecouriers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.kreidev.cmpackagecouriers.plane.CardboardPlaneReg;
import com.simibubi.create.AllDataComponents;

import java.lang.reflect.Method;
import java.util.List;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.notification.packet.NotificationPayload;
import net.elnerex.brassworkscore.foundation.RegistrateModItems;
import net.elnerex.brassworkscore.mixin.cmpackagecouriers.WeightedEjectorTrackerMixin.CardboardPlaneItemMixin;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** H1: a cardboard plane launched (by hand or by an ejector) tells its addressee (CardboardPlaneItemMixin → CourierNotificationUtil). */
class CmPackageCouriersTest extends HostTest {

    /** Notification texts Dev was sent while the action ran. */
    private static List<String> notified(Runnable action) {
        // The sent log is shared and only grows, so this action's packets are the ones past the
        // size taken before it.
        int before = PacketDistributor.sentLog().size();
        action.run();
        return PacketDistributor.sentLog().subList(before, PacketDistributor.sentLog().size()).stream()
                .filter(s -> s.player() == host.player && s.payload() instanceof NotificationPayload)
                .map(s -> plain(((NotificationPayload) s.payload()).text())).toList();
    }

    private static void launch(String method, Object... args) {
        try {
            Method hook = null;
            // Hooks are looked up by name only; if two methods share a name, the last one listed
            // is used.
            for (Method m : CardboardPlaneItemMixin.class.getDeclaredMethods()) if (m.getName().equals(method)) hook = m;
            hook.setAccessible(true);
            // A new CardboardPlaneItemMixin instance is the receiver for every call.
            hook.invoke(new CardboardPlaneItemMixin(), args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ItemStack plane(ItemStack inside) {
        ItemStack plane = CardboardPlaneReg.CARDBOARD_PLANE_ITEM.get().getDefaultInstance();
        // The first test addresses the plane through the package it carries in this container
        // component.
        plane.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(inside)));
        return plane;
    }

    @Test
    void launchedPlaneNotifiesTheOnlinePlayerItIsAddressedTo() {
        Level level = host.server.overworld();
        ItemStack box = RegistrateModItems.SNIFFER_PACKAGE.asStack();
        box.set(AllDataComponents.PACKAGE_ADDRESS, "Home <Dev>");
        var at = host.player.position();
        // The position is floored in the message: 10.7 gives 10 and -3.2 gives -4, as the expected
        // text shows.
        host.player.setPos(10.7, 65.0, -3.2);
        LivingEntity thrower = host.player;
        // The fourth argument, 72000 - 10, sends a notification; 72000 - 9 on the next line does
        // not.
        assertEquals(List.of("Incoming plane from Dev at 10, 65, -4 (Manual Launch)"),
                notified(() -> launch("onManualLaunch", plane(box), level, thrower, 72000 - 10, new CallbackInfo("releaseUsing", false))));
        // Too short a throw tells no one.
        assertEquals(List.of(), notified(() -> launch("onManualLaunch", plane(box), level, thrower, 72000 - 9, new CallbackInfo("releaseUsing", false))));
        // Puts Dev back where it stood so other tests keep the starting position.
        host.player.setPos(at);

        // An ejector without a recorded owner; the address read from the plane's own custom data.
        ItemStack tagged = plane(ItemStack.EMPTY);
        CompoundTag tag = new CompoundTag();
        // This plane has no package inside, so the addressee comes from the Target entry in the
        // plane's own custom data.
        tag.putString("Target", "Dev");
        tagged.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        // The sender reads Unknown because no owner was recorded for this ejector, and the
        // position is the ejector's block.
        assertEquals(List.of("Incoming plane from Unknown at 2, 70, 5 (via Ejector)"), notified(() -> launch("onEjectorLaunch",
                tagged, level, new BlockPos(2, 70, 5), Direction.NORTH, new CallbackInfoReturnable<Boolean>("onEject", false))));

        // A plane for a player who is not online tells no one.
        box.set(AllDataComponents.PACKAGE_ADDRESS, "<Nobody>");
        // Nobody is not online, so no packet goes out.
        assertEquals(List.of(), notified(() -> launch("onEjectorLaunch", plane(box), level, BlockPos.ZERO, Direction.UP, new CallbackInfoReturnable<Boolean>("onEject", false))));
    }
}

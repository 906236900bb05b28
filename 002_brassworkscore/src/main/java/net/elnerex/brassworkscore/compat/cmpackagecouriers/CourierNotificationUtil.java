/*
 * Tells an online player that a plane carrying a package addressed to them has been launched. It
 * runs only on the server side and takes the package out of a cardboard plane stack when one is
 * inside. It reads the address through PackageItem.getAddress and otherwise from custom data keys.
 * A bracketed address is cut to the text between the brackets, which is then looked up as an
 * online player name; nothing is sent when no address or no such player is found.
 */
package net.elnerex.brassworkscore.compat.cmpackagecouriers;

import com.kreidev.cmpackagecouriers.plane.CardboardPlaneItem;
import com.simibubi.create.content.logistics.box.PackageItem;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.elnerex.brassworkscore.content.notification.BrassNotifications;

public class CourierNotificationUtil {

    /**
     * launchPos is only turned into block coordinates for the message text, and fromEjector only
     * picks the suffix.
     */
    public static void sendPlaneNotification(Level level, ItemStack planeStack, String senderName, Vec3 launchPos, boolean fromEjector) {
        if (level.isClientSide) return;

        // A plain stack, or a plane whose package slot is empty, is read as it is.
        ItemStack packageStack = planeStack;
        if (planeStack.getItem() instanceof CardboardPlaneItem) {
            ItemStack internalPackage = CardboardPlaneItem.getPackage(planeStack);
            if (!internalPackage.isEmpty()) {
                packageStack = internalPackage;
            }
        }

        String address = null;
        // An exception from getAddress is swallowed so the custom data fallback below can still
        // run.
        try {
            address = PackageItem.getAddress(packageStack);
        } catch (Exception ignored) {}

        // Keys are tried in order "address", "Target", then "address" inside a nested "Package"
        // compound; the first key present wins, even if its value is empty.
        if ((address == null || address.isEmpty()) && packageStack.has(DataComponents.CUSTOM_DATA)) {
            CompoundTag tag = ((CustomData) packageStack.get(DataComponents.CUSTOM_DATA)).copyTag();
            if (tag.contains("address")) {
                address = tag.getString("address");
            } else if (tag.contains("Target")) {
                address = tag.getString("Target");
            } else if (tag.contains("Package")) {
                CompoundTag pkg = tag.getCompound("Package");
                if (pkg.contains("address")) address = pkg.getString("address");
            }
        }

        // Strip an address of the form "...<name>..." down to the name
        if (address != null) {
            int start = address.indexOf('<');
            int end = address.indexOf('>');
            // Uses the first '<' and first '>': "Shop <Alex> door" gives "Alex", while "a>b<c>"
            // has '>' before '<' and is kept whole.
            if (start != -1 && end != -1 && end > start) {
                address = address.substring(start + 1, end);
            }
        }

        // Checked again here because "<>" strips down to an empty string.
        if (address == null || address.isEmpty()) return;

        ServerPlayer targetPlayer = ((MinecraftServer) Objects.requireNonNull(level.getServer())).getPlayerList().getPlayerByName(address);

        if (targetPlayer != null) {
            BlockPos pos = BlockPos.containing(launchPos);
            // Sender "Bob" at (10.7, 64.2, -3.5) floors to "Incoming plane from Bob at 10, 64, -4
            // (via Ejector)".
            String ejectorStatus = fromEjector ? " (via Ejector)" : " (Manual Launch)";
            String messageText = String.format("Incoming plane from %s at %d, %d, %d%s",
                    senderName, pos.getX(), pos.getY(), pos.getZ(), ejectorStatus);

            BrassNotifications.plane(messageText).sendTo(targetPlayer);
        }
    }
}

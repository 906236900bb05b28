/*
 * Maps short icon keys to an item stack and a text indent, and offers factory methods that turn a
 * message into a NotificationPreset with the matching icon. The general factories (spur, error,
 * success, admin, plane) take raw text. The purchase, mission and update helpers format a fixed
 * English sentence and pass it to one of those factories.
 */
package net.elnerex.brassworkscore.content.notification;

import com.kreidev.cmpackagecouriers.plane.CardboardPlaneReg;
import com.simibubi.create.AllItems;

import dev.ithundxr.createnumismatics.content.backend.Coin;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.content.plushie.Plushie;
import net.elnerex.brassworkscore.foundation.ModBlocks;
import net.elnerex.brassworkscore.foundation.RegistrateModItems;

public class BrassNotifications {
    /**
     * stack is drawn as the icon, and padding is the extra gap in pixels between the 16-pixel icon
     * and the text.
     */
    public record IconData(ItemStack stack, int padding) {}

    /**
     * The stacks are built once, when the class loads, and the same stored stack object goes into
     * every preset of that kind. A factory reads its key at call time, so replacing an entry
     * changes the icon of presets made afterwards.
     */
    public static final Map<String, IconData> ICONS = new HashMap<>();

    static {
        // [String ID, ItemStack, TextPadding]
        ICONS.put("spur", new IconData(Coin.SPUR.asStack(), 0));
        // Every key from here on uses a 2-pixel indent, while "spur" above uses 0.
        ICONS.put("error", new IconData(Plushie.OTTER_PLUSHIE.getDeferredBlock().toStack(), 2));
        ICONS.put("success", new IconData(RegistrateModItems.SNIFFER_PACKAGE.asStack(), 2));
        ICONS.put("chunk", new IconData(ModBlocks.CLAIM_LINK.asStack(), 2));
        ICONS.put("admin", new IconData(AllItems.EXTENDO_GRIP.asStack(), 2));
        ICONS.put("plane", new IconData(CardboardPlaneReg.CARDBOARD_PLANE_ITEM.asStack(), 2));
    }

    /**
     * Wraps the message as a literal, untranslated component with the spur coin icon and no
     * indent.
     */
    public static NotificationPreset spur(String message) {
        IconData data = ICONS.get("spur");
        return NotificationPreset.withItem(Component.literal(message), data.stack(), data.padding());
    }

    /**
     * Follows the same pattern as spur, using the "error" entry; the factories below differ only
     * in the key they read.
     */
    public static NotificationPreset error(String message) {
        IconData data = ICONS.get("error");
        return NotificationPreset.withItem(Component.literal(message), data.stack(), data.padding());
    }

    public static NotificationPreset success(String message) {
        IconData data = ICONS.get("success");
        return NotificationPreset.withItem(Component.literal(message), data.stack(), data.padding());
    }

    public static NotificationPreset admin(String message) {
        IconData data = ICONS.get("admin");
        return NotificationPreset.withItem(Component.literal(message), data.stack(), data.padding());
    }

    public static NotificationPreset plane(String message) {
        IconData data = ICONS.get("plane");
        return NotificationPreset.withItem(Component.literal(message), data.stack(), data.padding());
    }


    /**
     * Example: shopPurchase("Owner", 50) gives "Successfully purchased from Owner's shop for 50
     * Spurs." with the spur icon.
     */
    public static NotificationPreset shopPurchase(String shopOwner, int spursSpent) {
        String text = String.format("Successfully purchased from %s's shop for %d Spurs.", shopOwner, spursSpent);
        return spur(text);
    }

    public static NotificationPreset vendorPurchase(String shopOwner, int spursSpent) {
        String text = String.format("Successfully purchased from %s's vendor for %d Spurs.", shopOwner, spursSpent);
        return spur(text);
    }

    public static NotificationPreset depositorPurchase(String owner, int spursSpent) {
        String text = String.format("Successfully purchased from %s's depositor for %d Spurs.", owner, spursSpent);
        return spur(text);
    }

    /**
     * amount and spursSpent are printed as given through %d, and the wording stays plural even for
     * 1.
     */
    public static NotificationPreset bonusClaimPurchase(int amount, int spursSpent) {
        String text = String.format("Successfully bought %d Bonus Claims for %d Spurs.", amount, spursSpent);
        return spur(text);
    }

    /**
     * Only builds the text; it sends nothing and starts no timer by itself.
     */
    public static NotificationPreset forceExit() {
        String text = "Brassworks Update Detected, Restarting Client and Server in 10 seconds.";
        return admin(text);
    }
    /**
     * Example: "Deliveries" becomes "Mission Completed: Deliveries!" with the success icon.
     */
    public static NotificationPreset missionCompleted(String missionTitle) {
        String text = String.format("Mission Completed: %s!", missionTitle);
        return success(text);
    }

    /**
     * Fixed text shown with the plane icon.
     */
    public static NotificationPreset missionsReset() {
        String text = "Your missions have been reset.";
        return plane(text);
    }
}

/*
 * While the local player carries the ghost tag, other players are drawn invisible except for a
 * pair of chainmail boots, and their real state is put back after their render. The pre-render
 * handler runs at highest priority. It records each rendered player's invisibility flag and foot
 * item by UUID, then overwrites them. The post-render handler runs at lowest priority and restores
 * and removes whatever was recorded, so both maps are empty again once a player's render is over.
 */
package net.elnerex.brassworkscore.content.parkour;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = "brassworkscore")
public class ParkourClientEvents {

    // Store original states to restore them after rendering
    private static final Map<UUID, ItemStack> originalBoots = new HashMap<>();
    private static final Map<UUID, Boolean> originalInvisibility = new HashMap<>();
    /**
     * One stack instance goes into the foot slot of every ghosted player while they are drawn.
     */
    private static final ItemStack GHOST_BOOTS = new ItemStack(Items.CHAINMAIL_BOOTS);

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        LocalPlayer localPlayer = Minecraft.getInstance().player;
        Player renderedPlayer = event.getEntity();

        if (localPlayer == null || renderedPlayer == null) return;

        // Only if the local player has the ghost tag
        if (!localPlayer.getTags().contains(ParkourManager.GHOST_TAG)) return;

        // Don't ghost self
        if (renderedPlayer == localPlayer) return;

        UUID targetUUID = renderedPlayer.getUUID();

        // Save original states
        originalInvisibility.put(targetUUID, renderedPlayer.isInvisible());
        // Saved before the overwrite below. Without it the post handler would have nothing to
        // restore, and the player would keep the boots and the invisibility.
        originalBoots.put(targetUUID, renderedPlayer.getItemBySlot(EquipmentSlot.FEET));

        // Apply Ghost Effect: make invisible and give them chainmail boots so they look like "Ghost Players"
        renderedPlayer.setInvisible(true);
        renderedPlayer.setItemSlot(EquipmentSlot.FEET, GHOST_BOOTS);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        Player renderedPlayer = event.getEntity();
        if (renderedPlayer == null) return;

        // Restoring depends only on the saved entries, not on the ghost tag, so a tag dropped
        // between pre and post still gets the player's state back.
        UUID targetUUID = renderedPlayer.getUUID();

        // Restore states if we modified them
        if (originalInvisibility.containsKey(targetUUID)) {
            // remove returns the saved flag and deletes the entry, so a later frame without
            // ghosting does not reapply a stale state.
            renderedPlayer.setInvisible(originalInvisibility.remove(targetUUID));
        }
        if (originalBoots.containsKey(targetUUID)) {
            renderedPlayer.setItemSlot(EquipmentSlot.FEET, originalBoots.remove(targetUUID));
        }
    }
}

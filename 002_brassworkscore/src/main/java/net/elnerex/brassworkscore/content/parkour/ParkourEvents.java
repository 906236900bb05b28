/*
 * Server-side parkour hooks, each gated on the parkour config switch. Right-clicking a block while
 * holding a named wand rod adds that block as a checkpoint to the named map. Every level tick
 * drives the manager's action-bar updates, and every second tick of a player checks that player
 * against the active map's checkpoints. Each hook uses the ParkourManager of the level the event
 * happened in.
 */
package net.elnerex.brassworkscore.content.parkour;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;

@EventBusSubscriber(modid = "brassworkscore")
public class ParkourEvents {

    @SubscribeEvent
    public static void onBlockInteract(PlayerInteractEvent.RightClickBlock event) {
        if (!ServerConfig.PARKOUR_ENABLED.get()) return;

        if (event.getLevel().isClientSide) return;
        // Right-click fires once per hand; keeping only the main hand stops a single click from
        // adding the checkpoint twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        if (event.getEntity() instanceof ServerPlayer player) {
            if (player.getMainHandItem().getItem() == Items.BLAZE_ROD) {
                String itemName = player.getMainHandItem().getHoverName().getString();

                // The custom name is the wand's only marker, so the holder must also have the
                // parkour command's permission level for a blaze rod with this prefix to work as a wand.
                if (itemName.startsWith("Parkour Wand: ") && player.hasPermissions(2)) {
                    // Strips the prefix and the surrounding spaces. For example, "Parkour Wand:
                    // canyon" gives "canyon", which must match a name given to create.
                    String mapName = itemName.replace("Parkour Wand: ", "").trim();
                    ParkourManager manager = ParkourManager.get((ServerLevel) event.getLevel());
                    ParkourMap map = manager.getMap(mapName);

                    if (map != null) {
                        BlockPos clickedPos = event.getPos();
                        map.addCheckpoint(clickedPos);
                        manager.setDirty();
                        player.sendSystemMessage(Component.literal("Checkpoint added at " + clickedPos.toShortString()));
                        // Cancelling stops the click from going on to the normal block or item
                        // interaction after the checkpoint is recorded.
                        event.setCanceled(true);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!ServerConfig.PARKOUR_ENABLED.get()) return;

        if (event.getLevel().isClientSide) return;
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            ParkourManager manager = ParkourManager.get(serverLevel);
            manager.tick(serverLevel);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!ServerConfig.PARKOUR_ENABLED.get()) return;

        if (event.getEntity().level().isClientSide) return;

        // Only even tick counts are checked, which halves the checkpoint checks: tickCount 40 is
        // checked and 41 is skipped.
        if (event.getEntity().tickCount % 2 != 0) return;

        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            ParkourManager manager = ParkourManager.get(serverPlayer.serverLevel());
            manager.updateProgress(serverPlayer);
        }
    }
}

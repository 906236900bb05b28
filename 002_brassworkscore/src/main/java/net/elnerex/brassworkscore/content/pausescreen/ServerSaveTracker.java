/*
 * Tracks the server's time until the next save and keeps clients in step through
 * S2CSaveTimerPacket. An overworld save resets the countdown and flags saving for 20 ticks, then
 * each server tick either counts down or runs out that flag, sending a cleared-flag packet when it
 * ends. Every 1200 server ticks outside a save it resends the countdown, and joining players get
 * the current state at once.
 */
package net.elnerex.brassworkscore.content.pausescreen;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.elnerex.brassworkscore.foundation.PacketHandler;

@EventBusSubscriber(modid = "brassworkscore")
public class ServerSaveTracker {


    /**
     * The interval in ticks is 6000, which the client shows as 05:00 at 20 ticks per second.
     */
    private static int getSaveIntervalTicks()
    {
        return 6000;
    }

    private static int ticksUntilSave = getSaveIntervalTicks();

    private static boolean isCurrentlySaving = false;
    private static int savingDisplayTicks = 0;


    @SubscribeEvent
    public static void onLevelSave(LevelEvent.Save event) {
        // Only overworld saves on the server side count, so one world save sends one packet rather
        // than one per dimension.
        if (event.getLevel() instanceof Level level && !level.isClientSide() && level.dimension() == Level.OVERWORLD) {
            isCurrentlySaving = true;
            // Keeps "Saving..." on clients for about 20 ticks even if the save itself is instant.
            savingDisplayTicks = 20;

            ticksUntilSave = getSaveIntervalTicks();

            PacketDistributor.sendToAllPlayers(new S2CSaveTimerPacket(ticksUntilSave,true));
        }


    }
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {

        // The countdown holds still while the saving flag is set and stops at zero.
        if (ticksUntilSave > 0 && !isCurrentlySaving) {
            ticksUntilSave--;
        }

        if (isCurrentlySaving) {
            // When the display ticks run out, clearing the flag and sending the countdown with
            // false lets clients resume counting.
            if (savingDisplayTicks > 0) {
                savingDisplayTicks--;
            } else {
                isCurrentlySaving = false;
                PacketDistributor.sendToAllPlayers(new S2CSaveTimerPacket(ticksUntilSave,false));
            }
        }

        // Periodically resync clients so their local countdown does not drift
        if (event.getServer().getTickCount() % 1200 == 0 && !isCurrentlySaving) {
            PacketDistributor.sendToAllPlayers(new S2CSaveTimerPacket(ticksUntilSave,false));
        }
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Sends to the joining player only, including a save in progress.
            PacketHandler.sendToPlayer(player, new S2CSaveTimerPacket(ticksUntilSave, isCurrentlySaving));
        }
    }
}

/*
 * Client-side copy of the save countdown, shared as static fields: packets overwrite both values
 * through updateTimer, and each client tick subtracts one until zero, pausing while a save is
 * being shown.
 */
package net.elnerex.brassworkscore.content.pausescreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "brassworkscore", value = Dist.CLIENT)
public class ClientSaveTimer {
    /**
     * Starts at the same 6000-tick interval the server uses, until the first packet arrives.
     */
    public static int ticksRemaining = 6000;

    public static boolean isSaving = false;

    public static void updateTimer(int ticks,boolean saving) {
        ticksRemaining = ticks;
        isSaving = saving;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (ticksRemaining > 0 && !isSaving) {
            ticksRemaining--;
        }
    }
}

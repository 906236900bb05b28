/*
 * Wires server events into the anti-cheat code. AntiCheatCommands are added whenever the command
 * dispatcher is rebuilt, and AntiCheatHandler is handed each ServerPlayer as it logs in and again
 * as it logs out.
 */
package net.elnerex.brassworkscore.event;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.elnerex.brassworkscore.command.AntiCheatCommands;
import net.elnerex.brassworkscore.util.AntiCheatHandler;

@EventBusSubscriber(modid = "brassworkscore")
public class ServerEventListeners {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        AntiCheatCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The pattern match skips non-server player entities, so the handler only ever receives a
        // ServerPlayer.
        if (event.getEntity() instanceof ServerPlayer player) {
            AntiCheatHandler.onPlayerJoin(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            AntiCheatHandler.onPlayerLeave(player);
        }
    }
}

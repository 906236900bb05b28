/*
 * On client login, opens the tutorial screen, but only if the seen marker is absent and the client
 * has a current server entry.
 */
package net.elnerex.brassworkscore.content.tutorial;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

public class TutorialJoinHandler {

    @SubscribeEvent
    public static void onLogin(
            ClientPlayerNetworkEvent.LoggingIn event
    ) {
        Minecraft mc =
                Minecraft.getInstance();

        // Both checks run later on the main thread.
        mc.execute(() -> {
            if (TutorialClientState.hasSeenTutorial())
                return;

            // A null entry, as in a singleplayer world, skips the tutorial.
            if (mc.getCurrentServer() == null)
                return;

            mc.setScreen(
                    new TutorialScreen()
            );
        });
    }
}

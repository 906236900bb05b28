// Stand-in for Adorable Hamster Pets' client class: only the members this project calls.
package net.dawson.adorablehamsterpets;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class AdorableHamsterPetsClient {
    /** Tells the local player to read the hamster guidebook. */
    public static void handleGuidebookWarning(Minecraft client) {
        if (client.player != null)
            client.player.displayClientMessage(Component.translatable("message.adorablehamsterpets.guidebook_warning"), false);
    }
}

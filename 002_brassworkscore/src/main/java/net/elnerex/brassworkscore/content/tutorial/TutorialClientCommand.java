/*
 * Registers a client-side /tutorial command that opens a new tutorial screen, which always starts
 * on its welcome page, no matter whether the tutorial was seen before.
 */
package net.elnerex.brassworkscore.content.tutorial;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

public class TutorialClientCommand {

    public static void register(
            RegisterClientCommandsEvent event
    ) {
        event.getDispatcher().register(
                Commands.literal("tutorial")
                        .executes(ctx -> {
                            // The screen change is queued onto the client's main thread instead of
                            // being set directly inside the command callback.
                            Minecraft.getInstance().execute(
                                    () -> Minecraft.getInstance().setScreen(
                                            new TutorialScreen()
                                    )
                            );
                            return 1;
                        })
        );
    }
}

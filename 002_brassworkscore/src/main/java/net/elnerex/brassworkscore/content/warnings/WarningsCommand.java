/*
 * Registers /brassworks warnings connector and /brassworks warnings low_memory, each of which
 * opens its warning screen so it can be previewed on demand.
 */
package net.elnerex.brassworkscore.content.warnings;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class WarningsCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("brassworks")
                .then(Commands.literal("warnings")
                        .then(Commands.literal("connector").executes(WarningsCommand::openConnectorWarning))
                        .then(Commands.literal("low_memory").executes(WarningsCommand::openLowMemoryWarning))
                )
        );
    }

    private static int openConnectorWarning(CommandContext<CommandSourceStack> context) {
        Minecraft mc = Minecraft.getInstance();
        // execute queues the task on the client thread; mc.screen is read when the task runs, and
        // that screen is the one restored on close.
        mc.execute(() -> mc.setScreen(new ConnectorWarningScreen(mc.screen)));
        return 1;
    }
    private static int openLowMemoryWarning(CommandContext<CommandSourceStack> context) {
        Minecraft mc = Minecraft.getInstance();
        // Uses the fixed text "2GB" because no memory is measured here; 1 is the Brigadier success
        // count.
        mc.execute(() -> mc.setScreen(new LowMemoryScreen(mc.screen, "2GB")));
        return 1;
    }
}

/*
 * Registers "brassworks removepainting <painting_id>", a permission-level-2 command that
 * deregisters an Immersive Paintings painting on the server. It then broadcasts a sync payload for
 * that id with no painting data to every client. The success message is sent whatever the id
 * matched.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;

import net.conczin.immersive_paintings.Painting;
import net.conczin.immersive_paintings.ServerPaintingManager;
import net.conczin.immersive_paintings.network.NetworkHandler;
import net.conczin.immersive_paintings.network.payload.s2c.PaintingSyncPayload;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

public class RemovePaintingCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("brassworks")
                .then(Commands.literal("removepainting")
                    .requires(source -> source.hasPermission(2))
                    .then(Commands.argument("painting_id", ResourceLocationArgument.id())
                            .executes(context -> {
                                // The id is parsed as a namespaced resource location, such as
                                // "immersive_paintings:abc", with no check that such a painting
                                // exists.
                                ResourceLocation identifier = ResourceLocationArgument.getId(context, "painting_id");
                
                                MinecraftServer server = context.getSource().getServer();
                
                                ServerPaintingManager.deregisterPainting(server, identifier);
                
                                // The cast picks the PaintingSyncPayload constructor that takes a
                                // Painting, since a bare null could match more than one overload;
                                // the null painting goes out with the id to all clients.
                                NetworkHandler.sendToAllClients(server, new PaintingSyncPayload(identifier, (Painting) null));
                
                                context.getSource().sendSuccess(() -> Component.literal("Successfully deleted painting: " + identifier.toString()), true);
                                return 1;
                            })
                    )
                )
        );
    }
}

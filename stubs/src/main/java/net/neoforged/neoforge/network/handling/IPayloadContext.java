// Stand-in for NeoForge's IPayloadContext: only the members this project calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/** What a payload handler knows of the payload's arrival. */
public interface IPayloadContext {
    /** The receiving side's view of the player: the sender on the server, the local player on the client. */
    Player player();

    /** The direction the payload travelled. */
    PacketFlow flow();

    Connection connection();

    /** Runs the work on the game thread; the future fails if the work throws. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** Sends a payload back the way this one came. */
    void reply(CustomPacketPayload payload);

    void disconnect(Component reason);
}

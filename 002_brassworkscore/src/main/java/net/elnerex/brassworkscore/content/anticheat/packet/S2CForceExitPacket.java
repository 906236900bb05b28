/*
 * Server-to-client payload carrying a reason text that makes the receiving client leave and shut
 * down. handle first moves to the game thread and starts a named background thread that sleeps ten
 * seconds. That thread then queues work back on the game thread to disconnect with a red "Server
 * Update Required!" title plus the reason in gray, then stop the client.
 */
package net.elnerex.brassworkscore.content.anticheat.packet;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;

public record S2CForceExitPacket(String reason) implements CustomPacketPayload {

    public static final ResourceLocation ID = Brassworkscore.asResource("force_exit");

    public static final CustomPacketPayload.Type<S2CForceExitPacket> TYPE =
            new CustomPacketPayload.Type<>(ID);

    /**
     * The reason is limited to 32767 characters on both encode and decode.
     */
    public static final StreamCodec<FriendlyByteBuf, S2CForceExitPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.stringUtf8(32767),
                    S2CForceExitPacket::reason,
                    S2CForceExitPacket::new);

    @Override
    public Type<S2CForceExitPacket> type() {
        return TYPE;
    }

    public static void handle(S2CForceExitPacket packet, IPayloadContext context) {
        // Runs on the game thread, where the Minecraft instance is fetched and captured for the
        // delayed step.
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();

            Brassworkscore.LOGGER.info("Received S2CForceExitPacket. Displayed notification, waiting 10 seconds...");

            // Wait 10 seconds before forcing the disconnect and client exit
            new Thread(() -> {
                try {
                    // Sleeping on a separate thread keeps the game running during the delay; on
                    // interruption the flag is restored and the exit proceeds at once.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                
                // Goes back through the same context so the disconnect and stop run on the game
                // thread.
                context.enqueueWork(() -> {
                    // §c colours the title red, §7 the reason gray, with the reason on its own
                    // line.
                    Component disconnectMessage = Component.literal("§cServer Update Required!")
                            .append(Component.literal("\n§7" + packet.reason()));

                    // With no open connection the disconnect is skipped and only the shutdown
                    // happens.
                    if (mc.getConnection() != null) {
                        mc.getConnection().disconnect(disconnectMessage);
                    }

                    Brassworkscore.LOGGER.info("10 seconds passed. Initiating clean client shutdown.");
                    mc.stop();
                });
            }, "Brassworks-ForceExitTimer").start();
        });
    }
}

/*
 * Declares the mod's custom network payloads and binds each to its stream codec and handler, plus
 * two thin send helpers. registerPayloadHandlers runs when NeoForge fires
 * RegisterPayloadHandlersEvent. Each registrar call fixes which way a payload may travel; on
 * arrival the receiving side decodes it with the given STREAM_CODEC and passes it, with a context,
 * to the handler. Most handlers forward to a static method on the payload class, while the
 * anticheat one checks the sender and schedules its work itself. sendToServer and sendToPlayer
 * wrap PacketDistributor for the two directions.
 */
package net.elnerex.brassworkscore.foundation;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.elnerex.brassworkscore.compat.numismatics.packet.C2SOpenPortableBankPacket;
import net.elnerex.brassworkscore.compat.numismatics.packet.S2CSetBankScreenItemPacket;
import net.elnerex.brassworkscore.content.anticheat.AntiCheatHandler;
import net.elnerex.brassworkscore.content.anticheat.packet.C2SClientInfoPacket;
import net.elnerex.brassworkscore.content.anticheat.packet.S2CForceExitPacket;
import net.elnerex.brassworkscore.content.christmas.packet.C2SClaimPresentPacket;
import net.elnerex.brassworkscore.content.christmas.packet.S2CChristmasCalendarDataPacket;
import net.elnerex.brassworkscore.content.leaderboard.packet.C2SRequestLeaderboardPacket;
import net.elnerex.brassworkscore.content.leaderboard.packet.S2CLeaderboardDataPacket;
import net.elnerex.brassworkscore.content.notification.packet.NotificationPayload;
import net.elnerex.brassworkscore.content.pausescreen.S2CSaveTimerPacket;
import net.elnerex.brassworkscore.content.recipe.SyncBlacklistPacket;
import net.elnerex.brassworkscore.content.shop.packet.C2SMarketQueryPacket;
import net.elnerex.brassworkscore.content.shop.packet.C2SOpenMarketPacket;
import net.elnerex.brassworkscore.content.shop.packet.C2SToggleFavoritePacket;
import net.elnerex.brassworkscore.content.shop.packet.S2CFavoritesSyncPacket;
import net.elnerex.brassworkscore.content.shop.packet.S2CMarketDataPacket;
import net.elnerex.brassworkscore.content.shop.packet.S2CMarketInfoPacket;
import net.elnerex.brassworkscore.content.vote.packet.OpenUrlMessage;
import net.elnerex.brassworkscore.content.vote.packet.OpenVoteUIMessage;
import net.elnerex.brassworkscore.content.vote.packet.S2CVoteStatusPacket;
import net.elnerex.brassworkscore.content.vote.packet.UiButtonMessage;
import net.elnerex.brassworkscore.content.wordle.packet.C2SWordleActionPacket;
import net.elnerex.brassworkscore.content.wordle.packet.S2CSyncWordlePacket;
import net.elnerex.brassworkscore.foundation.network.ClientBoundOpenBuyChunkScreenPacket;
import net.elnerex.brassworkscore.foundation.network.JetpackModePacket;
import net.elnerex.brassworkscore.foundation.network.MenuStateUpdateMessage;
import net.elnerex.brassworkscore.foundation.network.OpenChristmasUIMessage;
import net.elnerex.brassworkscore.foundation.network.OpenLeaderboardUIMessage;
import net.elnerex.brassworkscore.foundation.network.S2CGhostModePacket;
import net.elnerex.brassworkscore.foundation.network.S2CPlayMentionSoundPacket;
import net.elnerex.brassworkscore.foundation.network.ServerBoundConfirmBuyChunkPacket;

public class PacketHandler {

    /**
     * Must run from the payload registration event, on both client and server, so that both sides
     * know the same set of payload types and codecs. A payload type that is not registered here
     * cannot be sent or received. Each type may be registered only once; registering a duplicate
     * id makes registration fail.
     */
    public static void registerPayloadHandlers(final RegisterPayloadHandlersEvent event) {
        // Both sides must register the same "1.1" version for this namespace, or the connection is
        // refused. Change it whenever any codec or the set of payloads changes.
        final PayloadRegistrar registrar = event.registrar("brassworkscore").versioned("1.1");

        // playToServer accepts this payload only on the server, coming from a client, so its
        // handler never runs on the client.
        registrar.playToServer(C2SClientInfoPacket.TYPE, C2SClientInfoPacket.STREAM_CODEC, (payload, context) -> {
            C2SClientInfoPacket packet = payload;
            // The payload is handled only when the context player is a ServerPlayer; otherwise it
            // is dropped without any reply.
            if (context.player() instanceof ServerPlayer player) {
                // enqueueWork schedules the anticheat call on the main game thread, so
                // AntiCheatHandler can touch player and world state there instead of on the thread
                // that decoded the packet.
                context.enqueueWork(() -> AntiCheatHandler.onPlayerPacket(player, packet));
            }
        });

        // playToClient is the mirror case: the server may send this payload, and only the client
        // decodes and handles it.
        registrar.playToClient(SyncBlacklistPacket.TYPE, SyncBlacklistPacket.STREAM_CODEC, (payload, context) -> {
            SyncBlacklistPacket.handle(payload, context);
        });

        registrar.playToServer(C2SRequestLeaderboardPacket.TYPE, C2SRequestLeaderboardPacket.STREAM_CODEC, (payload, context) -> {
            C2SRequestLeaderboardPacket.handle(payload, context);
        });

        // playBidirectional allows this payload in both directions, so the same handle method is
        // reached on the client and on the server, and it must cope with either context.
        registrar.playBidirectional(S2CMarketInfoPacket.TYPE, S2CMarketInfoPacket.STREAM_CODEC, (payload, context) -> {
            S2CMarketInfoPacket.handle(payload, context);
        });

        registrar.playBidirectional(C2SOpenMarketPacket.TYPE, C2SOpenMarketPacket.STREAM_CODEC, (payload, context) -> {
            C2SOpenMarketPacket.handle(payload, context);
        });

        registrar.playToClient(S2CLeaderboardDataPacket.TYPE, S2CLeaderboardDataPacket.STREAM_CODEC, (payload, context) -> {
            S2CLeaderboardDataPacket.handle(payload, context);
        });

        registrar.playToServer(C2SToggleFavoritePacket.TYPE, C2SToggleFavoritePacket.STREAM_CODEC, (payload, context) -> {
            C2SToggleFavoritePacket.handle(payload, context);
        });

        registrar.playToClient(S2CFavoritesSyncPacket.TYPE, S2CFavoritesSyncPacket.STREAM_CODEC, (payload, context) -> {
            S2CFavoritesSyncPacket.handle(payload, context);
        });

        registrar.playToServer(C2SMarketQueryPacket.TYPE, C2SMarketQueryPacket.STREAM_CODEC, (payload, context) -> {
            C2SMarketQueryPacket.handle(payload, context);
        });

        registrar.playToClient(S2CMarketDataPacket.TYPE, S2CMarketDataPacket.STREAM_CODEC, (payload, context) -> {
            S2CMarketDataPacket.handle(payload, context);
        });

        // Also bidirectional, so JetpackModePacket.handle receives calls from both logical sides.
        registrar.playBidirectional(JetpackModePacket.TYPE, JetpackModePacket.STREAM_CODEC, (payload, context) -> {
            JetpackModePacket.handle(payload, context);
        });

        registrar.playToClient(S2CPlayMentionSoundPacket.TYPE, S2CPlayMentionSoundPacket.STREAM_CODEC, (payload, context) -> {
            S2CPlayMentionSoundPacket.handle(payload, context);
        });

        registrar.playToClient(S2CGhostModePacket.TYPE, S2CGhostModePacket.STREAM_CODEC, (payload, context) -> {
            S2CGhostModePacket.handle(payload, context);
        });

        registrar.playToClient(S2CForceExitPacket.TYPE, S2CForceExitPacket.STREAM_CODEC, (payload, context) -> {
            S2CForceExitPacket.handle(payload, context);
        });

        registrar.playToClient(ClientBoundOpenBuyChunkScreenPacket.TYPE, ClientBoundOpenBuyChunkScreenPacket.STREAM_CODEC, (payload, context) -> {
            ClientBoundOpenBuyChunkScreenPacket.handle(payload, context);
        });

        registrar.playToServer(ServerBoundConfirmBuyChunkPacket.TYPE, ServerBoundConfirmBuyChunkPacket.STREAM_CODEC, (payload, context) -> {
            ServerBoundConfirmBuyChunkPacket.handle(payload, context);
        });

        // A method reference works here because UiButtonMessage.handle takes the same payload and
        // context arguments as the lambdas around it.
        registrar.playToServer(UiButtonMessage.TYPE, UiButtonMessage.STREAM_CODEC, UiButtonMessage::handle);

        registrar.playToClient(S2CVoteStatusPacket.TYPE, S2CVoteStatusPacket.STREAM_CODEC, (payload, context) -> {
            S2CVoteStatusPacket.handle(payload, context);
        });

        // These open-UI messages go from client to server only; their handler methods are named
        // handleData instead of handle but take the same arguments.
        registrar.playToServer(OpenVoteUIMessage.TYPE, OpenVoteUIMessage.STREAM_CODEC, OpenVoteUIMessage::handleData);

        registrar.playToServer(OpenLeaderboardUIMessage.TYPE, OpenLeaderboardUIMessage.STREAM_CODEC, OpenLeaderboardUIMessage::handleData);

        registrar.playToServer(OpenChristmasUIMessage.TYPE, OpenChristmasUIMessage.STREAM_CODEC,
                OpenChristmasUIMessage::handleData
        );

        registrar.playToClient(OpenUrlMessage.TYPE, OpenUrlMessage.STREAM_CODEC, OpenUrlMessage::handle);

        // The menu state message travels both ways, so handleMenuState is reached on both client
        // and server.
        registrar.playBidirectional(MenuStateUpdateMessage.TYPE, MenuStateUpdateMessage.STREAM_CODEC,
                MenuStateUpdateMessage::handleMenuState
        );

        registrar.playToClient(S2CChristmasCalendarDataPacket.TYPE, S2CChristmasCalendarDataPacket.STREAM_CODEC, (payload, context) -> {
            S2CChristmasCalendarDataPacket.handle(payload, context);
        });

        registrar.playToServer(C2SClaimPresentPacket.TYPE, C2SClaimPresentPacket.STREAM_CODEC, (payload, context) -> {
            C2SClaimPresentPacket.handle(payload, context);
        });

        // The Wordle payloads form a pair: the server-bound action packet and the client-bound
        // sync packet, each registered for its own single direction.
        registrar.playToClient(S2CSyncWordlePacket.TYPE, S2CSyncWordlePacket.STREAM_CODEC, (payload, context) -> S2CSyncWordlePacket.handle(payload, context));
        registrar.playToServer(C2SWordleActionPacket.TYPE, C2SWordleActionPacket.STREAM_CODEC, (payload, context) -> C2SWordleActionPacket.handle(payload, context));

        // Unlike most payloads here, the portable bank packets are handled by an instance method
        // on the decoded payload itself rather than by a static method.
        registrar.playToServer(
                C2SOpenPortableBankPacket.TYPE,
                C2SOpenPortableBankPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );

        registrar.playToClient(
                S2CSetBankScreenItemPacket.TYPE,
                S2CSetBankScreenItemPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );

        // The notification and save timer payloads are sent to clients only and are registered for
        // that direction.
        registrar.playToClient(NotificationPayload.TYPE, NotificationPayload.STREAM_CODEC, (payload, context) -> {
            NotificationPayload.handle(payload, context);
        });

        registrar.playToClient(S2CSaveTimerPacket.TYPE, S2CSaveTimerPacket.STREAM_CODEC, (payload, context) -> {
            S2CSaveTimerPacket.handle(payload, context);
        });
    }

    /**
     * Must be called on the client, since it sends over the client's connection. Only payloads
     * registered above as playToServer or playBidirectional are valid here.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }

    /**
     * Sends to one player's connection; callers run on the server. Only payloads registered above
     * as playToClient or playBidirectional are valid here.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

}

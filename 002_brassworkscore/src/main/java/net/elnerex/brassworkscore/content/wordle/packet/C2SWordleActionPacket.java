/*
 * Handles a client request to the server, carrying an action code and a text payload, for the
 * daily Wordle game. The handler branches on the code. Action 0 claims the completion reward, 1
 * returns today's puzzle state, 2 returns a random practice word and 3 records a guess. Per-player
 * state lives in DailyWordleData, keyed by the player's UUID string.
 */
package net.elnerex.brassworkscore.content.wordle.packet;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.registry.NumismaticsItems;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.notification.BrassNotifications;
import net.elnerex.brassworkscore.content.wordle.WordleManager;
import net.elnerex.brassworkscore.content.wordle.data.DailyWordleData;
import net.elnerex.brassworkscore.foundation.PacketHandler;

/**
 * The actionId selects the branch in handle, and the payload holds the guess text or the requested
 * practice length.
 */
public record C2SWordleActionPacket(int actionId, String payload) implements CustomPacketPayload {
    public static final Type<C2SWordleActionPacket> TYPE = new Type<>(Brassworkscore.asResource("wordle_action"));
    /**
     * The id is written as a variable-length int and then the payload as a UTF-8 string, and they
     * are read back in that order into the canonical constructor.
     */
    public static final StreamCodec<ByteBuf, C2SWordleActionPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            C2SWordleActionPacket::actionId,
            ByteBufCodecs.STRING_UTF8,
            C2SWordleActionPacket::payload,
            C2SWordleActionPacket::new
    );

    /**
     * For actions that take no argument; for action 2 an empty payload means the default length of
     * 5.
     */
    public C2SWordleActionPacket(int actionId) {
        this(actionId, "");
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SWordleActionPacket packet, IPayloadContext context) {
        // The work is queued rather than run directly, so the saved world data is read and changed
        // on the server's main thread.
        context.enqueueWork(() -> {
            Player contextPlayer = context.player();
            // If the context has no server-side player, the packet is ignored.
            if (contextPlayer instanceof ServerPlayer player) {
                DailyWordleData data = DailyWordleData.get(player.serverLevel());
                String uuid = player.getUUID().toString();

                if (packet.actionId == 0) {
                    // markRewarded is reached only once completion is confirmed, and the reward
                    // runs only when it returns true.
                    if (data.hasPlayerCompleted(uuid) && data.markRewarded(uuid)) {
                        ItemStack reward = new ItemStack(NumismaticsItems.getCoin(Coin.SPUR).asItem(), 2);
                        // If the stack does not fit in the inventory, it is dropped instead, so
                        // the reward is not lost.
                        if (!player.getInventory().add(reward)) {
                            player.drop(reward, false);
                        }
                        
                        // A green bracketed tag that runs /wordle when clicked and shows hover
                        // text.
                        Component wordleComponent = Component.translatable("chat.square_brackets", Component.literal("Wordle"))
                            .withStyle(style -> style.withColor(ChatFormatting.GREEN)
                                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/wordle"))
                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
                                    Component.literal("Click to play Wordle!\n").append(Component.literal("Guess today's word.").withStyle(ChatFormatting.GREEN)))));

                        Component announcement = Component.empty()
                                .append(player.getDisplayName())
                                .append(Component.literal(" has successfully guessed today's "))
                                .append(wordleComponent);

                        // Without a server reference the broadcast is skipped, but the reward and
                        // the personal notification still go out.
                        if (player.getServer() != null) {
                            player.getServer().getPlayerList().broadcastSystemMessage(announcement, false);
                        }

                        BrassNotifications.success("Congratulations on completing today's Wordle! Here is your reward.").sendTo(player);

                        // The completion count rises only inside the rewarded branch, once per
                        // successful claim.
                        data.incrementCompletions(uuid);
                    }
                } else if (packet.actionId == 1) {
                    // The reply sends today's word with the flag false, this player's guess
                    // history and their completion total.
                    PacketHandler.sendToPlayer(player, new S2CSyncWordlePacket(
                            data.getDailyWord(),
                            false,
                            data.getHistory(uuid),
                            data.getTotalCompletions(uuid)
                    ));
                
                } else if (packet.actionId == 2) {
                    // Payload "7" gives length 7; "abc" fails to parse and keeps 5; "20" or "0"
                    // fall outside 1 to 15 and are reset to 5.
                    int requestedLength = 5;
                    if (packet.payload() != null && !packet.payload().isEmpty()) {
                        try {
                            requestedLength = Integer.parseInt(packet.payload());
                        } catch (NumberFormatException ignored) {}
                        if (requestedLength < 1 || requestedLength > 15) {
                            requestedLength = 5;
                        }
                    }

                    // The practice reply sets the flag true and sends an empty history, so no
                    // daily guesses are shown.
                    PacketHandler.sendToPlayer(player, new S2CSyncWordlePacket(
                            WordleManager.getRandomWord(requestedLength),
                            true,
                            List.of(),
                            data.getTotalCompletions(uuid)
                    ));

                } else if (packet.actionId == 3) {
                    // Only a listed word of today's length counts, at most six a day and none after a win.
                    if (data.getHistory(uuid).size() < 6 && !data.hasPlayerCompleted(uuid)
                            && packet.payload.length() == data.getDailyWord().length() && WordleManager.isValidWord(packet.payload)) {
                        // A guess that fails any check is dropped silently, and no reply is sent
                        // for this action.
                        data.addGuess(uuid, packet.payload);
                    }
                }
            }
        });
    }
}

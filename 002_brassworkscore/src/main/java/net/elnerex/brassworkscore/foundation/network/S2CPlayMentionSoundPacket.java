/*
 * Plays a sound on the client when the server signals a mention; the payload carries no data.
 * handle defers to the main thread and checks the config toggle and the local player. It then
 * rolls against a configured percentage to choose between one of three configured joke sounds and
 * a default chime.
 */
package net.elnerex.brassworkscore.foundation.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.config.ClientConfig;
import net.elnerex.brassworkscore.foundation.sound.ModSounds;

public record S2CPlayMentionSoundPacket() implements CustomPacketPayload {

    public static final Type<S2CPlayMentionSoundPacket> TYPE = new Type<>(Brassworkscore.asResource("play_mention_sound"));

    public static final StreamCodec<ByteBuf, S2CPlayMentionSoundPacket> STREAM_CODEC = StreamCodec.unit(new S2CPlayMentionSoundPacket());

    public static void handle(S2CPlayMentionSoundPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // When the option is off, this returns before the random roll, so no sound plays at
            // all.
            if (!ClientConfig.MENTION_ENABLED_SOUND.get()) return;

            LocalPlayer player = Minecraft.getInstance().player;
            if (player == null) return;

            // Math.random() times 100 lies in [0, 100). A chance of 25 picks the joke sound on
            // about a quarter of mentions, 0 never does and 100 always does.
            if (Math.random() * 100 < ClientConfig.MENTION_SOUND_CHANCE.get()) {
                switch (ClientConfig.MENTION_FUNNY_SOUND.get()) {
                    case PIPE -> player.playSound(ModSounds.PIPE_SOUND.get(), 8.0F, 1.0F);
                    case PUFFERFISH -> player.playSound(net.mehvahdjukaar.supplementaries.reg.ModSounds.AEUGH.get(), 8.0F, 1.0F);
                    case CREEPER -> player.playSound(SoundEvents.CREEPER_PRIMED, 8.0F, 1.0F);
                }
            } else {
                // The fallback chime is quieter than the joke sounds (volume 4 against 8) and
                // plays at pitch 2.
                player.playSound(SoundEvents.NOTE_BLOCK_CHIME.value(), 4.0F, 2.0F);
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

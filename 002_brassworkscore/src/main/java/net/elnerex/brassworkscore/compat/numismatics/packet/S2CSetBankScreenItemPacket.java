/*
 * Carries one item stack from server to client and records it on the client as the item the bank
 * screen should show. The server sends it just before it opens the bank menu.
 */
package net.elnerex.brassworkscore.compat.numismatics.packet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.compat.numismatics.BankScreenState;

import org.jetbrains.annotations.NotNull;

public record S2CSetBankScreenItemPacket(ItemStack stack) implements CustomPacketPayload {

    public static final Type<S2CSetBankScreenItemPacket> TYPE =
            new Type<>(Brassworkscore.asResource("set_bank_screen_item"));

    /**
     * The stack is encoded with the registry-aware item codec, so this payload needs a registry
     * buffer.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CSetBankScreenItemPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ItemStack.STREAM_CODEC, S2CSetBankScreenItemPacket::stack,
                    S2CSetBankScreenItemPacket::new
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        // Stored on the main thread; a later packet overwrites any value not yet used.
        context.enqueueWork(() -> BankScreenState.pendingRenderItem = stack);
    }
}

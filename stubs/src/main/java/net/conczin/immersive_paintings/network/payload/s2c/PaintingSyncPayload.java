// Stand-in for Immersive Paintings' PaintingSyncPayload: only the members this project calls.
package net.conczin.immersive_paintings.network.payload.s2c;

import net.conczin.immersive_paintings.Painting;
import net.conczin.immersive_paintings.client.ClientPaintingManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Tells clients a painting's data; a null painting removes the id. */
public record PaintingSyncPayload(ResourceLocation identifier, Painting painting) implements CustomPacketPayload {
    public static final Type<PaintingSyncPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("immersive_paintings", "painting_sync"));
    public static final StreamCodec<FriendlyByteBuf, PaintingSyncPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeResourceLocation(payload.identifier);
                buf.writeBoolean(payload.painting != null);
                if (payload.painting != null) buf.writeNbt(payload.painting.toNbt());
            },
            buf -> {
                ResourceLocation id = buf.readResourceLocation();
                Painting painting = buf.readBoolean() ? Painting.fromNbt(buf.readNbt()) : null;
                return new PaintingSyncPayload(id, painting);
            });

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        if (painting == null) ClientPaintingManager.getPaintings().remove(identifier);
        else ClientPaintingManager.getPaintings().put(identifier, painting);
    }
}

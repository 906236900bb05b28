// Stand-in for Minecraft's DataComponentType: only the members this project calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** A kind of item data; its codec (null = not saved) and its network codec (null = not sent). */
public interface DataComponentType<T> {
    Codec<T> codec();

    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        /**
         * Unlike vanilla, a missing network codec is not derived from the codec, and nothing
         * throws when both are missing.
         */
        public DataComponentType<T> build() {
            return new Simple<>(codec, streamCodec);
        }
    }

    record Simple<T>(Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) implements DataComponentType<T> {
    }
}

// Stand-in for Minecraft's ByteBufCodecs: only the members this project calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.Utf8String;
import net.minecraft.network.VarInt;
import net.minecraft.network.VarLong;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public interface ByteBufCodecs {
    int MAX_STRING_LENGTH = 32767;

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of((buf, v) -> buf.writeBoolean(v), ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of((buf, v) -> buf.writeInt(v), ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(VarLong::write, VarLong::read);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(MAX_STRING_LENGTH);

    /** A compound in NBT binary form. */
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of((buf, tag) -> {
        try {
            NbtIo.write(tag, new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new EncoderException(e);
        }
    }, buf -> {
        try {
            return NbtIo.read(new ByteBufInputStream(buf), NbtAccounter.create(2097152L));
        } catch (IOException e) {
            throw new DecoderException(e);
        }
    });

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buf, s) -> Utf8String.write(buf, s, maxLength), buf -> Utf8String.read(buf, maxLength));
    }

    /** A VarInt size followed by the elements. */
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return list(Integer.MAX_VALUE);
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return element -> StreamCodec.of((buf, list) -> {
            // Encoding an oversized list throws DecoderException in this stub, whereas Minecraft
            // throws EncoderException.
            if (list.size() > maxSize) throw new DecoderException(list.size() + " elements exceeded max size of: " + maxSize);
            VarInt.write(buf, list.size());
            for (V v : list) element.encode(buf, v);
        }, buf -> {
            int size = VarInt.read(buf);
            if (size < 0 || size > maxSize) throw new DecoderException(size + " elements exceeded max size of: " + maxSize);
            List<V> list = new ArrayList<>(Math.min(size, 65536));
            for (int i = 0; i < size; i++) list.add(element.decode(buf));
            return list;
        });
    }

    /** A VarInt size followed by key, value pairs. */
    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(
            IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return StreamCodec.of((buf, map) -> {
            VarInt.write(buf, map.size());
            map.forEach((k, v) -> {
                keyCodec.encode(buf, k);
                valueCodec.encode(buf, v);
            });
        }, buf -> {
            int size = VarInt.read(buf);
            if (size < 0) throw new DecoderException("Negative map size: " + size);
            M map = factory.apply(Math.min(size, 65536));
            for (int i = 0; i < size; i++) {
                K k = keyCodec.decode(buf);
                V v = valueCodec.decode(buf);
                map.put(k, v);
            }
            return map;
        });
    }

    /** A value sent as its VarInt id. */
    static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return StreamCodec.of((buf, v) -> VarInt.write(buf, toId.applyAsInt(v)), buf -> byId.apply(VarInt.read(buf)));
    }
}

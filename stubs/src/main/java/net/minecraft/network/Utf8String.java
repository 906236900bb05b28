// Stand-in for Minecraft's Utf8String: only the members this project calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.nio.charset.StandardCharsets;

/** A string as a VarInt byte length followed by its UTF-8 bytes, at most {@code maxLength} chars. */
public class Utf8String {
    public static String read(ByteBuf buf, int maxLength) {
        int maxBytes = maxLength * 3;
        int length = VarInt.read(buf);
        if (length > maxBytes) throw new DecoderException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
        if (length < 0) throw new DecoderException("The received encoded string buffer length is less than zero! Weird string!");
        if (length > buf.readableBytes()) throw new DecoderException("Not enough bytes in buffer, expected " + length + ", but got " + buf.readableBytes());
        String s = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
        buf.readerIndex(buf.readerIndex() + length);
        if (s.length() > maxLength) throw new DecoderException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public static void write(ByteBuf buf, CharSequence text, int maxLength) {
        if (text.length() > maxLength) throw new EncoderException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        VarInt.write(buf, bytes.length);
        buf.writeBytes(bytes);
    }
}

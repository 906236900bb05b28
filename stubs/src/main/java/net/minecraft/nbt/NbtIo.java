// Stand-in for Minecraft's NbtIo: only the members this project calls.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** NBT files in Minecraft's binary format: a named root tag, optionally GZIP-compressed. */
public class NbtIo {
    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
        try (InputStream in = Files.newInputStream(path)) {
            return readCompressed(in, accounter);
        }
    }

    public static CompoundTag readCompressed(InputStream stream, NbtAccounter accounter) throws IOException {
        // This closes none of the wrapping streams, so the caller's stream stays open, while
        // Minecraft's closes it after reading.
        DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)));
        return read(in, accounter);
    }

    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        try (OutputStream out = Files.newOutputStream(path)) {
            writeCompressed(tag, out);
        }
    }

    public static void writeCompressed(CompoundTag tag, OutputStream stream) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(stream)))) {
            write(tag, out);
        }
    }

    public static void write(CompoundTag tag, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(path)))) {
            write(tag, out);
        }
    }

    public static CompoundTag read(Path path) throws IOException {
        if (!Files.exists(path)) return null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(path)))) {
            return read(in, NbtAccounter.unlimitedHeap());
        }
    }

    public static CompoundTag read(DataInput input) throws IOException {
        return read(input, NbtAccounter.unlimitedHeap());
    }

    public static CompoundTag read(DataInput input, NbtAccounter accounter) throws IOException {
        Tag tag = readAnyTag(input, accounter);
        if (tag instanceof CompoundTag compound) return compound;
        throw new IOException("Root tag must be a named compound tag");
    }

    public static void write(CompoundTag tag, DataOutput output) throws IOException {
        writeAnyTag(tag, output);
    }

    /** Type byte, empty name, payload (just the type byte for an end tag). */
    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            output.writeUTF("");
            tag.write(output);
        }
    }

    public static Tag readAnyTag(DataInput input, NbtAccounter accounter) throws IOException {
        byte type = input.readByte();
        if (type == Tag.TAG_END) return EndTag.INSTANCE;
        input.readUTF();
        return Tag.readPayload(type, input, accounter, 0);
    }
}

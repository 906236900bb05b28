// Stand-in for Minecraft's Tag: only the members this project calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** One NBT value. Binary form: the payload as Minecraft writes it; toString() gives SNBT. */
public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;
    int TAG_ANY_NUMERIC = 99;
    int MAX_DEPTH = 512;

    byte getId();

    Tag copy();

    /** Writes the payload (no type byte, no name). */
    void write(DataOutput output) throws IOException;

    /** The SNBT text of this tag; a StringTag gives its raw string. */
    default String getAsString() {
        return toString();
    }

    /** Reads the payload of a tag of the given type. */
    static Tag readPayload(byte type, DataInput input, NbtAccounter accounter, int depth) throws IOException {
        if (depth > MAX_DEPTH) throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
        switch (type) {
            case TAG_END: return EndTag.INSTANCE;
            case TAG_BYTE: accounter.accountBytes(9); return ByteTag.valueOf(input.readByte());
            case TAG_SHORT: accounter.accountBytes(10); return ShortTag.valueOf(input.readShort());
            case TAG_INT: accounter.accountBytes(12); return IntTag.valueOf(input.readInt());
            case TAG_LONG: accounter.accountBytes(16); return LongTag.valueOf(input.readLong());
            case TAG_FLOAT: accounter.accountBytes(12); return FloatTag.valueOf(input.readFloat());
            case TAG_DOUBLE: accounter.accountBytes(16); return DoubleTag.valueOf(input.readDouble());
            case TAG_BYTE_ARRAY: {
                int n = input.readInt();
                accounter.accountBytes(24L + n);
                byte[] data = new byte[n];
                input.readFully(data);
                return new ByteArrayTag(data);
            }
            case TAG_STRING: {
                String s = input.readUTF();
                accounter.accountBytes(36L + 2L * s.length());
                return StringTag.valueOf(s);
            }
            case TAG_LIST: {
                byte elementType = input.readByte();
                int n = input.readInt();
                accounter.accountBytes(37L + 4L * n);
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(readPayload(elementType, input, accounter, depth + 1));
                return list;
            }
            case TAG_COMPOUND: {
                accounter.accountBytes(48);
                CompoundTag compound = new CompoundTag();
                byte t;
                while ((t = input.readByte()) != TAG_END) {
                    String key = input.readUTF();
                    accounter.accountBytes(28L + 2L * key.length());
                    // Minecraft also charges 36 more bytes for each key new to the compound, so
                    // totals here run lower.
                    compound.put(key, readPayload(t, input, accounter, depth + 1));
                }
                return compound;
            }
            case TAG_INT_ARRAY: {
                int n = input.readInt();
                accounter.accountBytes(24L + 4L * n);
                int[] data = new int[n];
                for (int i = 0; i < n; i++) data[i] = input.readInt();
                return new IntArrayTag(data);
            }
            case TAG_LONG_ARRAY: {
                int n = input.readInt();
                accounter.accountBytes(24L + 8L * n);
                long[] data = new long[n];
                for (int i = 0; i < n; i++) data[i] = input.readLong();
                return new LongArrayTag(data);
            }
            default: throw new IOException("Invalid tag id: " + type);
        }
    }
}

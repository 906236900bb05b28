// Stand-in for Minecraft's ByteTag: only the members this project calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) { this.data = data; }

    /**
     * This makes a new tag on each call, unlike the game's cache, and with no equals here, tags of
     * the same value are unequal, whereas the game's are equal.
     */
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }

    public static ByteTag valueOf(boolean value) { return new ByteTag((byte) (value ? 1 : 0)); }

    @Override public byte getId() { return TAG_BYTE; }

    @Override public ByteTag copy() { return this; }

    @Override public void write(DataOutput output) throws IOException { output.writeByte(data); }

    @Override public long getAsLong() { return (long) data; }

    @Override public int getAsInt() { return (int) data; }

    @Override public short getAsShort() { return (short) ((int) data & 0xFFFF); }

    @Override public byte getAsByte() { return (byte) ((int) data & 0xFF); }

    @Override public double getAsDouble() { return data; }

    @Override public float getAsFloat() { return (float) data; }

    @Override public Number getAsNumber() { return data; }

    @Override public String toString() { return data + "b"; }
}

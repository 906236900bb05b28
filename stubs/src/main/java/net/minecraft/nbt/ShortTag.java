// Stand-in for Minecraft's ShortTag: only the members this project calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) { this.data = data; }

    /**
     * Always allocates, unlike Minecraft, which returns shared cached instances for small values.
     */
    public static ShortTag valueOf(short data) { return new ShortTag(data); }

    @Override public byte getId() { return TAG_SHORT; }

    @Override public ShortTag copy() { return this; }

    @Override public void write(DataOutput output) throws IOException { output.writeShort(data); }

    @Override public long getAsLong() { return (long) data; }

    @Override public int getAsInt() { return (int) data; }

    @Override public short getAsShort() { return (short) ((int) data & 0xFFFF); }

    @Override public byte getAsByte() { return (byte) ((int) data & 0xFF); }

    @Override public double getAsDouble() { return data; }

    @Override public float getAsFloat() { return (float) data; }

    @Override public Number getAsNumber() { return data; }

    @Override public String toString() { return data + "s"; }
}

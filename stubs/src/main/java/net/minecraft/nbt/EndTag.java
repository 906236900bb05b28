// Stand-in for Minecraft's EndTag: only the members this project calls.
package net.minecraft.nbt;

import java.io.DataOutput;

/** The empty tag (end of a compound, or "no tag"). */
public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {}

    @Override public byte getId() { return TAG_END; }

    @Override public EndTag copy() { return this; }

    @Override public void write(DataOutput output) {}

    @Override public String toString() { return "END"; }
}

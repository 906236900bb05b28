// Stand-in for Minecraft's SectionPos: only the members this project calls.
package net.minecraft.core;

public class SectionPos {
    /** The 16-block section (chunk) coordinate holding a block coordinate. */
    public static int blockToSectionCoord(int blockCoord) {
        return blockCoord >> 4;
    }

    public static int blockToSectionCoord(double blockCoord) {
        return (int) Math.floor(blockCoord) >> 4;
    }
}

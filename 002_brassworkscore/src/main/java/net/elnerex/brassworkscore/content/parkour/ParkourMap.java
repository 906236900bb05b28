package net.elnerex.brassworkscore.content.parkour;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * A named course: a start position and the checkpoints in the order they were added; the last
 * checkpoint is the finish. Positions are stored packed as longs.
 */
public class ParkourMap {
    private final String name;
    private BlockPos startPosition;
    private final List<BlockPos> checkpoints = new ArrayList<>();

    public ParkourMap(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Null until a start is set; such a map cannot be started.
     */
    public BlockPos getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(BlockPos startPosition) {
        // Copied to an immutable position, so a mutable one passed in cannot change the stored
        // start later.
        this.startPosition = startPosition.immutable();
    }

    /**
     * The live list, in course order.
     */
    public List<BlockPos> getCheckpoints() {
        // Edits to this list change the map and what save writes.
        return checkpoints;
    }

    public void addCheckpoint(BlockPos pos) {
        checkpoints.add(pos.immutable());
    }

    public int getTotalCheckpoints() {
        return checkpoints.size();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", name);
        // An unset start writes no key, and load then leaves the start null.
        if (startPosition != null) {
            tag.putLong("Start", startPosition.asLong());
        }
        long[] packed = new long[checkpoints.size()];
        for (int i = 0; i < packed.length; i++) {
            packed[i] = checkpoints.get(i).asLong();
        }
        // Always written, even when empty. A missing key also loads as an empty array.
        tag.putLongArray("Checkpoints", packed);
        return tag;
    }

    public static ParkourMap load(CompoundTag tag) {
        // A missing Name loads as an empty string.
        ParkourMap map = new ParkourMap(tag.getString("Name"));
        if (tag.contains("Start")) {
            map.startPosition = BlockPos.of(tag.getLong("Start"));
        }
        for (long packed : tag.getLongArray("Checkpoints")) {
            map.checkpoints.add(BlockPos.of(packed));
        }
        return map;
    }
}

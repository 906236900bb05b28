// Stand-in for Minecraft's NbtAccounter: only the members this project calls.
package net.minecraft.nbt;

/** Counts the bytes read from NBT data and refuses data past a quota. */
public class NbtAccounter {
    private final long quota;
    private long usage;

    /**
     * This counts bytes only, while Minecraft's also limits nesting depth.
     */
    public NbtAccounter(long quota) {
        this.quota = quota;
    }

    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter(Long.MAX_VALUE);
    }

    public static NbtAccounter create(long quota) {
        return new NbtAccounter(quota);
    }

    public void accountBytes(long bytes) {
        if (usage + bytes > quota) {
            throw new IllegalStateException("Tried to read NBT tag that was too big; tried to allocate: " + (usage + bytes) + " bytes where max allowed: " + quota);
        }
        usage += bytes;
    }

    public long getUsage() { return usage; }
}

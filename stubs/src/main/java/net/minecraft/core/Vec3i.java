// Stand-in for Minecraft's Vec3i: only the members this project calls.
package net.minecraft.core;

/** Integer x, y, z. */
public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);

    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    protected Vec3i setX(int x) { this.x = x; return this; }

    protected Vec3i setY(int y) { this.y = y; return this; }

    protected Vec3i setZ(int z) { this.z = z; return this; }

    public double distSqr(Vec3i other) {
        double dx = x - other.getX(), dy = y - other.getY(), dz = z - other.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean closerThan(Vec3i other, double distance) {
        return distSqr(other) < distance * distance;
    }

    public String toShortString() {
        return x + ", " + y + ", " + z;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Vec3i v && v.getX() == x && v.getY() == y && v.getZ() == z);
    }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override
    public int compareTo(Vec3i other) {
        if (y != other.getY()) return Integer.compare(y, other.getY());
        if (z != other.getZ()) return Integer.compare(z, other.getZ());
        return Integer.compare(x, other.getX());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}

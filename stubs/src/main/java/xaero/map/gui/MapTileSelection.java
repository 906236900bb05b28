// Stand-in for Xaero's World Map's MapTileSelection: only the members this project calls.
package xaero.map.gui;

/** A rectangle of chunks selected on the map, corners in any order. */
public class MapTileSelection {
    private final int startX, startZ, endX, endZ;

    public MapTileSelection(int startX, int startZ, int endX, int endZ) {
        this.startX = startX;
        this.startZ = startZ;
        this.endX = endX;
        this.endZ = endZ;
    }

    public int getLeft() { return Math.min(startX, endX); }
    public int getRight() { return Math.max(startX, endX); }
    public int getTop() { return Math.min(startZ, endZ); }
    public int getBottom() { return Math.max(startZ, endZ); }
}

// Stand-in for Minecraft's VoxelShape: only the members this project calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.phys.AABB;

/** A shape kept as the plain list of its boxes (block units, 0..1). */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    public List<AABB> toAabbs() {
        // Returns the boxes as joined, overlaps and all; Minecraft rebuilds them from its voxel
        // grid.
        return boxes;
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.minmax(o);
        return b;
    }

    public void forAllBoxes(Shapes.DoubleLineConsumer action) {
        for (AABB b : boxes) action.consume(b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ);
    }

    public VoxelShape move(double x, double y, double z) {
        List<AABB> moved = new ArrayList<>();
        for (AABB b : boxes) moved.add(b.move(x, y, z));
        return new VoxelShape(moved);
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}

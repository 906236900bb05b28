// Stand-in for Minecraft's Shapes: only the members this project calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return create(new AABB(minX, minY, minZ, maxX, maxY, maxZ));
    }

    public static VoxelShape create(AABB box) {
        if (box.getXsize() <= 0 || box.getYsize() <= 0 || box.getZsize() <= 0) return EMPTY;
        return new VoxelShape(List.of(box));
    }

    public static VoxelShape create(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return box(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        VoxelShape result = first;
        for (VoxelShape s : others) result = join(result, s, BooleanOp.OR);
        return result;
    }

    /** Box-list join: union keeps both lists, intersection keeps overlaps, "only first" keeps the first. */
    public static VoxelShape join(VoxelShape a, VoxelShape b, BooleanOp op) {
        boolean first = op.apply(true, false);
        boolean second = op.apply(false, true);
        boolean both = op.apply(true, true);
        List<AABB> out = new ArrayList<>();
        // Unlike Minecraft's voxel join, boxes are never merged or cut: OR and NOT_SAME both
        // concatenate the lists with overlaps kept, and ONLY_FIRST returns the first shape
        // unsubtracted.
        if (first && second) {
            out.addAll(a.toAabbs());
            out.addAll(b.toAabbs());
        } else if (both && !first && !second) {
            for (AABB x : a.toAabbs()) {
                for (AABB y : b.toAabbs()) {
                    if (x.intersects(y)) {
                        out.add(new AABB(Math.max(x.minX, y.minX), Math.max(x.minY, y.minY), Math.max(x.minZ, y.minZ),
                                Math.min(x.maxX, y.maxX), Math.min(x.maxY, y.maxY), Math.min(x.maxZ, y.maxZ)));
                    }
                }
            }
        } else if (first) {
            out.addAll(a.toAabbs());
        } else if (second) {
            out.addAll(b.toAabbs());
        }
        return new VoxelShape(out);
    }

    public interface DoubleLineConsumer {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}

// Stand-in for Create Hypertube's BezierConnection: only the members this project calls.
package com.pedrorok.hypertube.core.connection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A tube between two points, shaped as a cubic Bezier curve through two control points. */
public class BezierConnection {
    private final Vec3 start;
    private final Vec3 startControl;
    private final Vec3 endControl;
    private final Vec3 end;
    private final int tubeSegments;

    public BezierConnection(Vec3 start, Vec3 startControl, Vec3 endControl, Vec3 end, int tubeSegments) {
        this.start = start;
        this.startControl = startControl;
        this.endControl = endControl;
        this.end = end;
        this.tubeSegments = tubeSegments;
    }

    /** How many curve points lie between two rings of the tube's line texture. */
    public int getTubeSegments() {
        return tubeSegments;
    }

    /** Points along the curve, one per block of straight-line length (at least two). */
    public List<Vec3> getBezierPoints() {
        int steps = Math.max(1, (int) Math.ceil(start.distanceTo(end)));
        List<Vec3> points = new ArrayList<>(steps + 1);
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps, u = 1 - t;
            points.add(start.scale(u * u * u)
                    .add(startControl.scale(3 * u * u * t))
                    .add(endControl.scale(3 * u * t * t))
                    .add(end.scale(t * t * t)));
        }
        return points;
    }

    /** The curve's points relative to a block position. */
    public List<Vec3> getRelativeBezierPoints(Level level, BlockPos origin) {
        List<Vec3> relative = new ArrayList<>();
        for (Vec3 point : getBezierPoints())
            relative.add(point.subtract(origin.getX(), origin.getY(), origin.getZ()));
        return relative;
    }
}

// Stand-in for catnip's AngleHelper: only the members this project calls.
package net.createmod.catnip.math;

public class AngleHelper {
    public static float deg(double angle) {
        if (angle == 0) return 0;
        return (float) (angle * 180 / Math.PI);
    }

    public static float rad(double angle) {
        if (angle == 0) return 0;
        return (float) (angle / 180 * Math.PI);
    }
}

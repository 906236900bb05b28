// Stand-in for catnip's LerpedFloat: only the members this project calls.
package net.createmod.catnip.animation;

/** A float that moves toward a target each tick, read interpolated between ticks. */
public class LerpedFloat {
    private final boolean angular;
    private float previousValue;
    private float value;
    private float chaseTarget;
    private float chaseSpeed;
    private Chaser chaser = Chaser.IDLE;

    protected LerpedFloat(boolean angular) {
        this.angular = angular;
    }

    /** An angle in degrees: chasing takes the short way round. */
    public static LerpedFloat angular() {
        return new LerpedFloat(true);
    }

    public LerpedFloat chase(double target, double speed, Chaser chaser) {
        float t = (float) target;
        if (angular) {
            float diff = ((t - value) % 360 + 540) % 360 - 180;
            t = value + diff;
        }
        this.chaseTarget = t;
        this.chaseSpeed = (float) speed;
        this.chaser = chaser;
        return this;
    }

    public void tickChaser() {
        previousValue = value;
        value = (float) chaser.chase(value, chaseSpeed, chaseTarget);
    }

    public float getValue() {
        return value;
    }

    public float getValue(float partialTicks) {
        return previousValue + (value - previousValue) * partialTicks;
    }

    /** How a value moves toward its target in one tick. */
    public interface Chaser {
        Chaser IDLE = (current, speed, target) -> current;
        Chaser EXP = (current, speed, target) -> current + (target - current) * speed;

        double chase(double current, double speed, double target);
    }
}

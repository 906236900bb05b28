// Stand-in for GeckoLib's RawAnimation: only the members this project calls.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/** A sequence of named animations, each played once or looped. */
public final class RawAnimation {
    public record Stage(String animationName, boolean loop) {
    }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        stages.add(new Stage(animationName, false));
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName, true));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation r && r.stages.equals(stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }
}

// Stand-in for GeckoLib's AnimationController: only the members this project calls.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

/** Picks an animation each frame through its handler, and keeps which one is playing. */
public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    protected RawAnimation currentAnimation;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    public void setAnimation(RawAnimation animation) {
        this.currentAnimation = animation;
    }

    /** Restarts the animation from its beginning on the next frame. */
    public void forceAnimationReset() {
        this.currentAnimation = null;
    }

    /** Runs the handler for this frame; STOP clears the playing animation. */
    public PlayState process(AnimationState<T> state) {
        state.withController(this);
        PlayState result = stateHandler.handle(state);
        if (result == PlayState.STOP) currentAnimation = null;
        return result;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}

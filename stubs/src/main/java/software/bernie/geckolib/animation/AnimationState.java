// Stand-in for GeckoLib's AnimationState: only the members this project calls.
package software.bernie.geckolib.animation;

public class AnimationState<T> {
}

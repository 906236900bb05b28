// Stand-in for GeckoLib's AnimationController: only the members this project calls.
package software.bernie.geckolib.animation;

public class AnimationController<T> {
}

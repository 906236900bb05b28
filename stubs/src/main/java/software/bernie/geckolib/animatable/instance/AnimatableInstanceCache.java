// Stand-in for GeckoLib's AnimatableInstanceCache: only the members this project calls.
package software.bernie.geckolib.animatable.instance;

public class AnimatableInstanceCache {
}

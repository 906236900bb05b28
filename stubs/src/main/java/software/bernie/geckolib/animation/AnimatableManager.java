// Stand-in for GeckoLib's AnimatableManager: only the members this project calls.
package software.bernie.geckolib.animation;

public class AnimatableManager<T> {
    public static class ControllerRegistrar {
    }
}

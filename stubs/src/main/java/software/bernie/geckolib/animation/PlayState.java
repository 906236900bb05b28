// Stand-in for GeckoLib's PlayState: only the members this project calls.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE, STOP
}

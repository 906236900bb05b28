// Stand-in for GeckoLib's RawAnimation: only the members this project calls.
package software.bernie.geckolib.animation;

public class RawAnimation {
}

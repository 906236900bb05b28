// Stand-in for GeckoLib's GeoAnimatable: only the members this project calls.
package software.bernie.geckolib.animatable;

public interface GeoAnimatable {
}

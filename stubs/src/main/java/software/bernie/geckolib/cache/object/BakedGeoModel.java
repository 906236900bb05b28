// Stand-in for GeckoLib's BakedGeoModel: only the members this project calls.
package software.bernie.geckolib.cache.object;

public class BakedGeoModel {
}

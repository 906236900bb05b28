// Stand-in for GeckoLib's DefaultedGeoModel: only the members this project calls.
package software.bernie.geckolib.model;

public class DefaultedGeoModel<T> {
}

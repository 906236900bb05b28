// Stand-in for GeckoLib's GeoRenderer: only the members this project calls.
package software.bernie.geckolib.renderer;

public interface GeoRenderer<T> {
}

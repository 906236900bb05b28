// Stand-in for GeckoLib's GeckoLibUtil: only the members this project calls.
package software.bernie.geckolib.util;

public class GeckoLibUtil {
}

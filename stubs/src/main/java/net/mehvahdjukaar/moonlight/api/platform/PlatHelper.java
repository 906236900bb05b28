// Stand-in for Moonlight's PlatHelper: only the members this project calls.
package net.mehvahdjukaar.moonlight.api.platform;

import net.neoforged.fml.loading.FMLEnvironment;

public class PlatHelper {
    /** True in a development environment (not a production install). */
    public static boolean isDev() {
        return !FMLEnvironment.production;
    }
}

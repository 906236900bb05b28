// Stand-in for NeoForge's FMLEnvironment: only the members this project calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** The running side, and whether this is a production (not development) run; the host sets them before loading the mod. */
public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
    public static boolean production = true;
}

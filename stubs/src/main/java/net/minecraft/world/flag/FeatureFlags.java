// Stand-in for Minecraft's FeatureFlags: only the members this project calls.
package net.minecraft.world.flag;

public final class FeatureFlags {
    /**
     * Empty here; Minecraft's holds the vanilla flag.
     */
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.of();
    public static final FeatureFlagSet DEFAULT_FLAGS = VANILLA_SET;

    private FeatureFlags() {
    }
}

// Stand-in for Minecraft's FeatureFlagSet: only the members this project calls.
package net.minecraft.world.flag;

import java.util.Set;

/** The experimental features something needs (none here). */
public final class FeatureFlagSet {
    private final Set<String> flags;

    private FeatureFlagSet(Set<String> flags) {
        this.flags = Set.copyOf(flags);
    }

    public static FeatureFlagSet of() {
        return new FeatureFlagSet(Set.of());
    }

    public boolean isEmpty() {
        return flags.isEmpty();
    }
}

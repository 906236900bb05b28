// Stand-in for Minecraft's Stats: only the members this project calls.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    /** Custom statistics, keyed by their own id (play time, votes...). */
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>(ResourceLocation.withDefaultNamespace("custom"), id -> id);
}

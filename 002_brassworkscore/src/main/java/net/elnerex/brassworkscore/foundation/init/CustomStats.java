/*
 * Registers one custom statistic, "votes", in the brassworkscore namespace through a deferred
 * register. The holder's value is the ResourceLocation produced by
 * Brassworkscore.asResource("votes").
 */
package net.elnerex.brassworkscore.foundation.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.Brassworkscore;

public class CustomStats {
    public static final DeferredRegister<ResourceLocation> CUSTOM_STATS = DeferredRegister.create(
            Registries.CUSTOM_STAT,
            "brassworkscore"
    );
    public static final DeferredHolder<ResourceLocation, ResourceLocation> VOTES = CUSTOM_STATS.register(
            "votes",
            () -> Brassworkscore.asResource("votes")
    );
}

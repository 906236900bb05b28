// Stand-in for Jade's IToggleableProvider: only the members this project calls.
// (A provider with an id in Jade's config.)
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public interface IToggleableProvider {
    ResourceLocation getUid();
}

// Stand-in for GeckoLib's BakedGeoModel: only the members this project calls.
package software.bernie.geckolib.cache.object;

import net.minecraft.resources.ResourceLocation;

/** A loaded .geo.json model (the stand-in keeps only where it came from; no geometry is read). */
public record BakedGeoModel(ResourceLocation location) {
}

// Stand-in for GeckoLib's DefaultedGeoModel: only the members this project calls.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;

/** Files at the default places: geo/&lt;subtype&gt;/&lt;path&gt;.geo.json, textures/&lt;subtype&gt;/&lt;path&gt;.png, animations/&lt;subtype&gt;/&lt;path&gt;.animation.json. */
public abstract class DefaultedGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation assetSubpath;

    public DefaultedGeoModel(ResourceLocation assetSubpath) {
        this.assetSubpath = assetSubpath;
    }

    protected abstract String subtype();

    private ResourceLocation path(String folder, String extension) {
        String sub = subtype().isEmpty() ? "" : subtype() + "/";
        return ResourceLocation.fromNamespaceAndPath(assetSubpath.getNamespace(), folder + "/" + sub + assetSubpath.getPath() + extension);
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return path("geo", ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return path("textures", ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return path("animations", ".animation.json");
    }
}

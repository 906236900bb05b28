// Stand-in for Create's PackageStyles: only the members this project calls.
package com.simibubi.create.content.logistics.box;

import net.minecraft.resources.ResourceLocation;

public class PackageStyles {
    /** The look of a package: its type name, box size, rigging offset, and whether it is a rare style. */
    public record PackageStyle(String type, int width, int height, float riggingOffset, boolean rare) {
        /** Rare styles have one item per type; common ones one per type and size. */
        public ResourceLocation getItemId() {
            String id = rare ? type + "_package" : type + "_package_" + width + "x" + height;
            return ResourceLocation.fromNamespaceAndPath("create", id);
        }

        public ResourceLocation getRiggingModel() {
            return ResourceLocation.fromNamespaceAndPath("create", "item/package/rigging_" + width + "x" + height);
        }
    }
}

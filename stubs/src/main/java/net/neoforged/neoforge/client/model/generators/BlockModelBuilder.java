// Stand-in for NeoForge's BlockModelBuilder: only the members this project calls.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

/** A generated block model. */
public class BlockModelBuilder extends ModelBuilder<BlockModelBuilder> {
    public BlockModelBuilder(ResourceLocation location) {
        super(location);
    }
}

// Stand-in for NeoForge's BlockModelProvider: only the members this project calls.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Generates block models. */
public abstract class BlockModelProvider extends ModelProvider<BlockModelBuilder> {
    protected BlockModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        super(output, modid, "block", BlockModelBuilder::new, existingFileHelper);
    }

    @Override
    public String getName() {
        return "Block Models: " + modid;
    }
}

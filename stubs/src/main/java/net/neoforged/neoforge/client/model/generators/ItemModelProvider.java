// Stand-in for NeoForge's ItemModelProvider: only the members this project calls.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Generates item models. */
public abstract class ItemModelProvider extends ModelProvider<ItemModelBuilder> {
    protected ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        super(output, modid, "item", ItemModelBuilder::new, existingFileHelper);
    }

    /** The flat generated model, texture item/&lt;name&gt;. */
    public ItemModelBuilder basicItem(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return getBuilder(id.toString())
                .parent(new ModelFile.ExistingModelFile(mcLoc("item/generated")))
                .texture("layer0", ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath()));
    }

    /** The held-tool model (parent item/handheld), texture item/&lt;name&gt;. */
    public ItemModelBuilder handheldItem(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return getBuilder(id.toString())
                .parent(new ModelFile.ExistingModelFile(mcLoc("item/handheld")))
                .texture("layer0", ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath()));
    }

    @Override
    public String getName() {
        return "Item Models: " + modid;
    }
}

package net.elnerex.brassworkscore.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.model.generators.ItemModelBuilder;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredItem;
import net.elnerex.brassworkscore.block.Plushie;
import net.elnerex.brassworkscore.compat.stuffnadditions.StuffNAdditionsCompat;
import net.elnerex.brassworkscore.item.ModItems;
import net.elnerex.brassworkscore.sound.MusicDisc;

/**
 * The Data Generator for Items (models in the .json format).
 */
public class ModItemModelProvider extends ItemModelProvider {

    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "brassworkscore", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // Each disc gets a flat generated model, and its texture must exist under item/ with the
        // item's path.
        for (MusicDisc disc : MusicDisc.values()) {
            DeferredItem<?> reg = ModItems.get(disc);
            basicItem((Item) reg.get());
        }

        // Stuff 'n' Additions — hyper tools and heap use handheld model
        handheldItem((Item) StuffNAdditionsCompat.getHyperPickaxe().get());
        // These getters need StuffNAdditionsCompat.register to have run first, or they return
        // null.
        handheldItem((Item) StuffNAdditionsCompat.getHyperAxe().get());
        handheldItem((Item) StuffNAdditionsCompat.getHyperShovel().get());
        handheldItem((Item) StuffNAdditionsCompat.getHyperSword().get());
        handheldItem((Item) StuffNAdditionsCompat.getHyperXpHeap().get());

        // --- Plushie BlockItems use their block model as parent ---
        for (Plushie p : Plushie.values()) {
            blockParentItem(p.getId());
        }
    }

    /**
     * Generate a handheld item model using the item's own texture.
     *
     * @param item the deferred item to generate a model for.
     */
    private ItemModelBuilder handheldItem(DeferredItem<?> item) {
        // Only the path of the id is used, so the texture is always looked up in the
        // brassworkscore namespace.
        return withExistingParent(item.getId().getPath(), ResourceLocation.parse("item/handheld"))
                .texture("layer0", ResourceLocation.fromNamespaceAndPath("brassworkscore", "item/" + item.getId().getPath()));
    }

    /**
     * Generate an item model whose parent is the block model of the same name.
     */
    private ItemModelBuilder blockParentItem(String name) {
        // The parent block model must exist or be known to the file helper, or generation fails.
        return withExistingParent(name, ResourceLocation.fromNamespaceAndPath("brassworkscore", "block/" + name));
    }
}

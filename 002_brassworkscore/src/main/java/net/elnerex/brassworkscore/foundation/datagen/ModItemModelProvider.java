/*
 * Registers item models through NeoForge's ItemModelProvider when data generation calls
 * registerModels. Music disc items get the flat generated model. The five items from
 * StuffNAdditionsCompat get handheld models textured by their registry path. Each plushie gets a
 * model whose parent is the block model with the same name.
 */
package net.elnerex.brassworkscore.foundation.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.model.generators.ItemModelBuilder;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredItem;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.compat.stuffnadditions.StuffNAdditionsCompat;
import net.elnerex.brassworkscore.content.plushie.Plushie;
import net.elnerex.brassworkscore.foundation.ModItems;
import net.elnerex.brassworkscore.foundation.sound.MusicDisc;

public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "brassworkscore", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        for (MusicDisc disc : MusicDisc.values()) {
            DeferredItem<?> deferred = ModItems.get(disc);
            // basicItem builds the flat item model with layer0 set to item/<registry path>.
            basicItem(deferred.get());
        }

        handheldItem(StuffNAdditionsCompat.getHyperPickaxe().get());
        handheldItem(StuffNAdditionsCompat.getHyperAxe().get());
        handheldItem(StuffNAdditionsCompat.getHyperShovel().get());
        handheldItem(StuffNAdditionsCompat.getHyperSword().get());
        handheldItem(StuffNAdditionsCompat.getHyperXpHeap().get());

        for (Plushie plushie : Plushie.values()) {
            // Uses the same id string that ModBlockStateProvider uses for the plushie's blockstate
            // and model path.
            blockParentItem(plushie.getId().toString());
        }
    }

    private ItemModelBuilder handheldItem(DeferredItem<?> item) {
        // For an item with path x, this writes x.json with parent minecraft:item/handheld and
        // layer0 set to brassworkscore:item/x.
        return withExistingParent(item.getId().getPath(), ResourceLocation.parse("item/handheld")).texture("layer0", Brassworkscore.asResource("item/" + item.getId().getPath()));
    }

    private ItemModelBuilder blockParentItem(String name) {
        // withExistingParent checks through the ExistingFileHelper that the parent model exists,
        // so each plushie's block model must already be present.
        return withExistingParent(name, Brassworkscore.asResource("block/" + name));
    }
}

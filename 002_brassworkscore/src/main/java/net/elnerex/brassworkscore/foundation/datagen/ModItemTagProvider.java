/*
 * Generates the mod's item tag files. Disc items from three MusicDisc groups are added as optional
 * entries to the mod's own disc tags. The four compat hyper tools are added to vanilla
 * enchantability tags, so enchanting treats them as pickaxe, axe, shovel or sword.
 */
package net.elnerex.brassworkscore.foundation.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.elnerex.brassworkscore.compat.stuffnadditions.StuffNAdditionsCompat;
import net.elnerex.brassworkscore.foundation.ModTags;
import net.elnerex.brassworkscore.foundation.sound.MusicDisc;

import org.jetbrains.annotations.Nullable;

public class ModItemTagProvider extends ItemTagsProvider  {


    /**
     * The block tag lookup goes to the superclass, which needs it when block tags are copied into
     * item tags. This class only writes item tags directly.
     */
    public ModItemTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, CompletableFuture<TagLookup<Block>> blockTags, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, blockTags, "brassworkscore", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {

        // addOptional marks each entry as not required, so the tag still loads if a disc item id
        // is missing at runtime. The id is built from the fixed namespace and the disc's item id,
        // not from a registry lookup.
        MusicDisc.getVeridiumDiscs().forEach(disc ->
                tag(ModTags.Items.VERIDIUMDISCS)
                        .addOptional(ResourceLocation.fromNamespaceAndPath("brassworkscore", disc.getItemId()))
        );

        MusicDisc.getChristmasDiscs().forEach(disc ->
                tag(ModTags.Items.BRASSMAS_DISCS)
                        .addOptional(ResourceLocation.fromNamespaceAndPath("brassworkscore", disc.getItemId()))
        );

        MusicDisc.getSlimeDiscs().forEach(disc ->
                tag(ModTags.Items.SlIMEDISCS)
                        .addOptional(ResourceLocation.fromNamespaceAndPath("brassworkscore", disc.getItemId()))
        );

        // Unlike the disc entries, these use add with resolved items, so each compat supplier must
        // be registered by the time datagen calls get(). The pickaxe ends up in three tags here:
        // mining, mining loot and durability.
        tag(ItemTags.MINING_ENCHANTABLE)
                .add(StuffNAdditionsCompat.getHyperPickaxe().get())
                .add(StuffNAdditionsCompat.getHyperAxe().get())
                .add(StuffNAdditionsCompat.getHyperShovel().get());

        // Only the pickaxe gets the mining-loot tag, so the axe and shovel are left out of the
        // enchantments gated by that tag.
        tag(ItemTags.MINING_LOOT_ENCHANTABLE)
                .add(StuffNAdditionsCompat.getHyperPickaxe().get());

        tag(ItemTags.SWORD_ENCHANTABLE)
                .add(StuffNAdditionsCompat.getHyperSword().get());


        // All four tools share the durability tag, which makes them eligible for durability
        // enchantments.
        tag(ItemTags.DURABILITY_ENCHANTABLE)
                .add(StuffNAdditionsCompat.getHyperPickaxe().get())
                .add(StuffNAdditionsCompat.getHyperAxe().get())
                .add(StuffNAdditionsCompat.getHyperShovel().get())
                .add(StuffNAdditionsCompat.getHyperSword().get());

    }
}

/*
 * Fills item tags for the mod's data generation. The two disc groups from MusicDisc go into their
 * own mod tags as optional entries. The four hyper tools are added to vanilla enchantable tags so
 * that matching enchantments apply to them. The hyper items are read through the
 * StuffNAdditionsCompat getters, so register there must have run before addTags, or those getters
 * return null.
 */
package net.elnerex.brassworkscore.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.elnerex.brassworkscore.compat.stuffnadditions.StuffNAdditionsCompat;
import net.elnerex.brassworkscore.sound.MusicDisc;
import net.elnerex.brassworkscore.util.ModTags;

import org.jetbrains.annotations.Nullable;

public class ModItemTagProvider extends ItemTagsProvider {
    public ModItemTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, blockTags, "brassworkscore", existingFileHelper);
    }



    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Veridium discs: add tag using provider
        MusicDisc.getVeridiumDiscs().forEach(disc -> {
            // addOptional names the item by id rather than by object, so the tag still loads if
            // that item is absent at runtime.
            tag(ModTags.Items.VERIDIUMDISCS)
                    .addOptional(ResourceLocation.fromNamespaceAndPath("brassworkscore", disc.getItemId()));
        });

        // Slime discs: add tag using provider
        MusicDisc.getSlimeDiscs().forEach(disc -> {
            tag(ModTags.Items.SlIMEDISCS)
                    .addOptional(ResourceLocation.fromNamespaceAndPath("brassworkscore", disc.getItemId()));
        });

        // Stuff 'n' Additions — hyper tools belong in enchantable tool-type tags
        tag(ItemTags.MINING_ENCHANTABLE)
                .add((Item) StuffNAdditionsCompat.getHyperPickaxe().get())
                .add((Item) StuffNAdditionsCompat.getHyperAxe().get())
                .add((Item) StuffNAdditionsCompat.getHyperShovel().get());

        // Only the pickaxe is added here; the axe and shovel get the mining enchantments but not
        // the loot ones.
        tag(ItemTags.MINING_LOOT_ENCHANTABLE)
                .add((Item) StuffNAdditionsCompat.getHyperPickaxe().get());

        tag(ItemTags.SWORD_ENCHANTABLE)
                .add((Item) StuffNAdditionsCompat.getHyperSword().get());

        // All four tools take durability enchantments, while the heap item is in none of these
        // tags.
        tag(ItemTags.DURABILITY_ENCHANTABLE)
                .add((Item) StuffNAdditionsCompat.getHyperPickaxe().get())
                .add((Item) StuffNAdditionsCompat.getHyperAxe().get())
                .add((Item) StuffNAdditionsCompat.getHyperShovel().get())
                .add((Item) StuffNAdditionsCompat.getHyperSword().get());
    }
}

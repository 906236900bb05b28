/*
 * Converts item stacks to and from SNBT strings using a registry lookup, and builds Create package
 * items that hold given stacks. An empty stack serialises to {}, and reading that back yields
 * ItemStack.EMPTY because parsing finds no item.
 */
package net.elnerex.brassworkscore.foundation.util;

import com.simibubi.create.AllDataComponents;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.foundation.item.ItemHelper;
import com.tterrag.registrate.util.entry.ItemEntry;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.elnerex.brassworkscore.Brassworkscore;

public class ItemSerializationHelper {
    public static String serializeItemStack(ItemStack stack, HolderLookup.Provider registryAccess) {
        // This case is handled first because ItemStack.save cannot encode an empty stack.
        if (stack.isEmpty()) {
            return "{}";
        }

        Tag tag = stack.save(registryAccess);
        return tag.toString();
    }

    public static ItemStack deserializeItemStack(String nbtString, HolderLookup.Provider registryAccess) {
        try {
            // Malformed text makes TagParser throw; that exception, like any other here, is logged
            // and turned into an empty stack.
            CompoundTag tag = TagParser.parseTag(nbtString);
            Optional<ItemStack> itemStackOptional = ItemStack.parse(registryAccess, tag);
            return itemStackOptional.orElse(ItemStack.EMPTY);
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Exception occurred", e);
            return ItemStack.EMPTY;
        }
    }

    public static ItemStack createFilledPackage(ItemEntry<PackageItem> entry, List<ItemStack> stacks) {
        PackageItem packageItem = entry.get();
        ItemStack box = new ItemStack(packageItem);
        // The handler has nine slots. Each copy merges into matching stacks before it fills empty
        // slots, and the remainder that insertItemStacked returns is not used.
        ItemStackHandler handler = new ItemStackHandler(9);
        for(ItemStack s : stacks){
            ItemHandlerHelper.insertItemStacked(handler, s.copy(), false);
        }
        box.set(AllDataComponents.PACKAGE_CONTENTS, ItemHelper.containerContentsFromHandler(handler));
        return box;
    }
}

/*
 * Checks the OLD_PACKAGE filter attribute type against package stacks carrying a CreationTimestamp
 * in their custom data. made builds a package stamped some minutes before now; a six-minute-old
 * package must be offered exactly one attribute that matches it, while a four-minute-old package,
 * an unstamped package and a wheat stack holding a copied stamp must not match. Wheat must be
 * offered no attribute at all.
 */
package net.elnerex.brassworkscore.content.attribute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.logistics.item.filter.attribute.ItemAttribute;
import com.simibubi.create.content.logistics.item.filter.attribute.ItemAttributeType;

import java.util.List;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.foundation.ModAttributes;
import net.elnerex.brassworkscore.foundation.RegistrateModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** E4 the old-package filter attribute: offered for packages, matching those made over five minutes ago. */
class OldPackageAttributeTest extends HostTest {
    /**
     * The host's overworld, passed to every attribute call.
     */
    private final Level level = host.server.overworld();

    @Test
    void oldPackageAttributeMatchesPackagesOlderThanFiveMinutes() {
        ItemAttributeType type = ModAttributes.OLD_PACKAGE.get();
        List<ItemAttribute> offered = type.getAllAttributes(made(6), level);
        assertEquals(1, offered.size());
        ItemAttribute old = offered.get(0);
        assertTrue(old.appliesTo(made(6), level));
        assertFalse(old.appliesTo(made(4), level));
        assertFalse(old.appliesTo(RegistrateModItems.PRESENT_RED_PACKAGE.asStack(), level));
        ItemStack wheat = new ItemStack(Items.WHEAT);
        // Wheat with the same stamp as a matching package shows that the item itself must be a
        // package, not just carry the data.
        wheat.set(DataComponents.CUSTOM_DATA, made(6).get(DataComponents.CUSTOM_DATA));
        assertFalse(old.appliesTo(wheat, level));
        assertEquals(List.of(), type.getAllAttributes(wheat, level));
    }

    /** A package stamped as made that many minutes ago. */
    private static ItemStack made(int minutesAgo) {
        ItemStack box = RegistrateModItems.PRESENT_RED_PACKAGE.asStack();
        CompoundTag tag = new CompoundTag();
        // The L makes the product a long; six minutes gives a stamp 360 000 ms before now.
        tag.putLong("CreationTimestamp", System.currentTimeMillis() - minutesAgo * 60_000L);
        box.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return box;
    }
}

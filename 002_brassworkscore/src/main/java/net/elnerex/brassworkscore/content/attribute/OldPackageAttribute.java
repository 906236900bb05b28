/*
 * Item filter attribute that matches Create package items whose custom data holds a
 * CreationTimestamp more than five minutes old. One shared INSTANCE serves every use, and its
 * codecs carry no data. The nested Type offers the attribute for every package item regardless of
 * age, while appliesTo decides whether a given stack matches. The static TYPE field is returned
 * as-is by getType, so it has to be assigned before filters ask for the type.
 */
package net.elnerex.brassworkscore.content.attribute;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.item.filter.attribute.ItemAttribute;
import com.simibubi.create.content.logistics.item.filter.attribute.ItemAttributeType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class OldPackageAttribute implements ItemAttribute {
    public static final OldPackageAttribute INSTANCE = new OldPackageAttribute();
    public static final MapCodec<OldPackageAttribute> CODEC = MapCodec.unit(INSTANCE);
    public static final StreamCodec<RegistryFriendlyByteBuf, OldPackageAttribute> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    /**
     * Null until assigned; getType hands back whatever it currently holds.
     */
    public static ItemAttributeType TYPE;

    @Override
    public boolean appliesTo(ItemStack stack, Level world) {
        // Only applies to Create package items
        if (!(stack.getItem() instanceof PackageItem)) return false;

        // Check if it has a creation timestamp
        long creationTime = -1;
        // has is checked first so get is only called when the component is present.
        if (stack.has(DataComponents.CUSTOM_DATA)) {
            CustomData data = stack.get(DataComponents.CUSTOM_DATA);
            if (data.contains("CreationTimestamp")) {
                // copyTag copies the whole tag just to read this one long, which is compared
                // against System.currentTimeMillis below.
                creationTime = data.copyTag().getLong("CreationTimestamp");
            }
        }

        // Without a timestamp the package is not treated as old
        if (creationTime == -1) return false;

        // Packages older than 5 minutes are "old"
        long fiveMinutesInMillis = 5 * 60 * 1000;
        // Example: created at 1000 and now 301001 gives 300001 > 300000, so old; exactly 300000 is
        // not.
        return System.currentTimeMillis() - creationTime > fiveMinutesInMillis;
    }

    @Override
    public ItemAttributeType getType() {
        return TYPE;
    }

    @Override
    public String getTranslationKey() {
        return "brassworkscore.old_package";
    }

    public static class Type implements ItemAttributeType {
        @NotNull
        @Override
        public ItemAttribute createAttribute() {
            // The attribute has no parameters, so creation always returns the shared instance.
            return INSTANCE;
        }

        @Override
        public List<ItemAttribute> getAllAttributes(ItemStack stack, Level level) {
            List<ItemAttribute> list = new ArrayList<>();
            // Offered for every package regardless of timestamp; age is checked only in appliesTo.
            if (stack.getItem() instanceof PackageItem) {
                list.add(INSTANCE);
            }
            return list;
        }

        @Override
        public MapCodec<? extends ItemAttribute> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<? super RegistryFriendlyByteBuf, ? extends ItemAttribute> streamCodec() {
            return STREAM_CODEC;
        }
    }
}

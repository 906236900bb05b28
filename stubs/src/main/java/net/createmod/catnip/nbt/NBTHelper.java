// Stand-in for catnip's NBTHelper: only the members this project calls.
package net.createmod.catnip.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;

public class NBTHelper {
    public static <T> ListTag writeCompoundList(Iterable<T> list, Function<T, CompoundTag> serializer) {
        ListTag listTag = new ListTag();
        for (T t : list) {
            CompoundTag tag = serializer.apply(t);
            if (tag != null) listTag.add(tag);
        }
        return listTag;
    }

    public static <T> List<T> readCompoundList(ListTag listTag, Function<CompoundTag, T> deserializer) {
        List<T> list = new ArrayList<>(listTag.size());
        for (int i = 0; i < listTag.size(); i++)
            list.add(deserializer.apply(listTag.getCompound(i)));
        return list;
    }

    public static void iterateCompoundList(ListTag listTag, Consumer<CompoundTag> consumer) {
        for (int i = 0; i < listTag.size(); i++)
            consumer.accept(listTag.getCompound(i));
    }

    public static void writeResourceLocation(CompoundTag nbt, String key, ResourceLocation location) {
        nbt.putString(key, location.toString());
    }

    public static ResourceLocation readResourceLocation(CompoundTag nbt, String key) {
        return ResourceLocation.parse(nbt.getString(key));
    }

    public static BlockPos readBlockPos(CompoundTag nbt, String key) {
        return NbtUtils.readBlockPos(nbt, key).orElse(null);
    }
}

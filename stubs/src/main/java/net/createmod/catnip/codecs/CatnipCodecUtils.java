// Stand-in for catnip's CatnipCodecUtils: only the members this project calls.
package net.createmod.catnip.codecs;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

public class CatnipCodecUtils {
    public static <T> Optional<T> decode(Codec<T> codec, HolderLookup.Provider registries, Tag tag) {
        return codec.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag).result();
    }
}

// Stand-in for Numismatics' NumismaticsDataComponents: only the members this project calls.
package dev.ithundxr.createnumismatics.registry;

import java.util.UUID;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import dev.ithundxr.createnumismatics.Numismatics;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.registries.DeferredRegister;

public class NumismaticsDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, Numismatics.MOD_ID);

    /** The account a bank card is bound to. */
    public static final DataComponentType<UUID> CARD_ACCOUNT_ID = register("card_account_id", UUIDUtil.CODEC, UUIDUtil.STREAM_CODEC);
    /** The player an ID card is bound to. */
    public static final DataComponentType<UUID> ID_CARD_UUID = register("id_card_uuid", UUIDUtil.CODEC, UUIDUtil.STREAM_CODEC);

    private static <T> DataComponentType<T> register(String name, Codec<T> codec, StreamCodec<ByteBuf, T> stream) {
        DataComponentType<T> type = DataComponentType.<T>builder().persistent(codec).networkSynchronized(stream).build();
        DATA_COMPONENTS.register(name, () -> type);
        return type;
    }
}

// Stand-in for Numismatics' NumismaticsDataComponents: only the members this project calls.
package dev.ithundxr.createnumismatics.registry;

import java.util.UUID;

import com.mojang.serialization.Codec;

import dev.ithundxr.createnumismatics.Numismatics;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredRegister;

public class NumismaticsDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, Numismatics.MOD_ID);

    /** The account a bank card is bound to. */
    public static final DataComponentType<UUID> CARD_ACCOUNT_ID = register("card_account_id", UUIDUtil.CODEC);
    /** The player an ID card is bound to. */
    public static final DataComponentType<UUID> ID_CARD_UUID = register("id_card_uuid", UUIDUtil.CODEC);

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        DataComponentType<T> type = DataComponentType.<T>builder().persistent(codec).build();
        DATA_COMPONENTS.register(name, () -> type);
        return type;
    }
}

package net.elnerex.brassworkscore.foundation.component;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Owns the deferred register for this mod's data component types. The mod keeps its item data in
 * vanilla components (custom data, profile, name), so no type of its own is registered yet; the
 * register is still attached so new components only need an entry here.
 */
public class ModDataComponents {
    /**
     * Types registered here get ids under brassworkscore, the same mod id the data generators
     * subscribe with.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "brassworkscore");

    /**
     * Must be called during mod construction, before registries freeze.
     */
    public static void register(IEventBus modEventBus) {
        DATA_COMPONENT_TYPES.register(modEventBus);
    }
}

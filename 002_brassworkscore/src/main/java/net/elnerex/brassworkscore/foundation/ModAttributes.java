/*
 * Registers one Create item attribute type, "old_package", through a DeferredRegister under the
 * "brassworkscore" namespace. register() must attach the register to the mod event bus. setup()
 * must run after registration has completed, because it copies the resolved type into
 * OldPackageAttribute.TYPE and DeferredHolder.get() fails before the entry exists.
 */
package net.elnerex.brassworkscore.foundation;

import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.logistics.item.filter.attribute.ItemAttributeType;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.content.attribute.OldPackageAttribute;

public class ModAttributes {
    public static final DeferredRegister<ItemAttributeType> ATTRIBUTES =
            DeferredRegister.create(CreateRegistries.ITEM_ATTRIBUTE_TYPE, "brassworkscore");

    public static final DeferredHolder<ItemAttributeType, OldPackageAttribute.Type> OLD_PACKAGE =
            ATTRIBUTES.register("old_package", OldPackageAttribute.Type::new);

    public static void register(IEventBus modEventBus) {
        ATTRIBUTES.register(modEventBus);
    }

    public static void setup() {
        OldPackageAttribute.TYPE = OLD_PACKAGE.get();
    }
}

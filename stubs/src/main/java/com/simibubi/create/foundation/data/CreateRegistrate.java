// Stand-in for Create's CreateRegistrate: only the members this project calls.
package com.simibubi.create.foundation.data;

import java.util.function.Function;
import java.util.function.Supplier;

import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.foundation.item.TooltipModifier;
import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.builders.NoConfigBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** Registrate with Create's additions: display sources and per-item tooltip modifiers. */
public class CreateRegistrate extends AbstractRegistrate<CreateRegistrate> {
    private static boolean tooltipListenerAdded = false;

    protected CreateRegistrate(String modid) {
        super(modid);
    }

    public static CreateRegistrate create(String modid) {
        return new CreateRegistrate(modid);
    }

    /** Items of this mod get their tooltip modifier from the factory. */
    public CreateRegistrate setTooltipModifierFactory(Function<Item, TooltipModifier> factory) {
        String modid = getModid();
        // The factory is asked at lookup time for any item in this mod's namespace, whenever that
        // item was registered. Create instead registers a modifier for each item entry added after
        // the factory is set.
        TooltipModifier.REGISTRY.registerProvider(item -> {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            return id != null && id.getNamespace().equals(modid) ? factory.apply(item) : null;
        });
        return self();
    }

    public <T extends DisplaySource> NoConfigBuilder<DisplaySource, T, CreateRegistrate> displaySource(String name, Supplier<T> supplier) {
        return generic(name, CreateRegistries.DISPLAY_SOURCE, supplier::get);
    }

    @Override
    public CreateRegistrate registerEventListeners(IEventBus bus) {
        super.registerEventListeners(bus);
        synchronized (CreateRegistrate.class) {
            if (!tooltipListenerAdded) {
                tooltipListenerAdded = true;
                NeoForge.EVENT_BUS.addListener(ItemTooltipEvent.class, CreateRegistrate::modifyTooltip);
            }
        }
        return self();
    }

    private static void modifyTooltip(ItemTooltipEvent event) {
        TooltipModifier modifier = TooltipModifier.REGISTRY.get(event.getItemStack().getItem());
        if (modifier != null) modifier.modify(event);
    }
}

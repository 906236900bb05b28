// Stand-in for NeoForge's RegisterEvent: only the members this project calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Posted on the mod bus once per registry (see {@link GameData#postRegisterEvents}); listeners
 * register their entries for {@link #getRegistryKey()}. Each value is put into the matching
 * {@code BuiltInRegistries} registry when that registry exists.
 */
public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this.registryKey = registryKey;
        this.registry = BuiltInRegistries.REGISTRY.get(registryKey.location());
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    /** The registry the values go into, or null when the stand-in has none for this key. */
    public Registry<?> getRegistry() {
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> valueSupplier) {
        if (!this.registryKey.equals(registryKey)) return;
        T value = valueSupplier.get();
        // When no registry matches the key, the value is still built and then dropped. In NeoForge
        // every posted event has its registry.
        if (registry != null) Registry.register((Registry<T>) registry, name, value);
    }
}

// Stand-in for NeoForge's DeferredHolder: only the members this project calls.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A registry entry known by its key before the value exists. get() throws until registration has
 * run (or, for an entry another mod registered, until its registry holds the key).
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private volatile T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, valueName));
    }

    /** Registration hands over the value its supplier made (DeferredRegister, Registrate). */
    public final void bind(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private T lookUp() {
        T v = value;
        if (v != null) return v;
        Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.registry());
        if (registry != null && registry.containsKey(key.location())) {
            v = (T) registry.get(key.location());
            value = v;
        }
        return v;
    }

    @Override
    public T get() {
        T v = lookUp();
        if (v == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return v;
    }

    @Override
    public R value() {
        return get();
    }

    public boolean isBound() {
        return lookUp() != null;
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    public boolean is(ResourceKey<R> resourceKey) {
        return resourceKey.equals(key);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof DeferredHolder<?, ?> h && h.key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}

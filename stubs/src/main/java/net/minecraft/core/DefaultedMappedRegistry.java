// Stand-in for Minecraft's DefaultedMappedRegistry: only the members this project calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

/** get(unknown) gives the entry under the default key; getKey(unknown) gives the default key. */
public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = ResourceLocation.parse(defaultKey);
    }

    @Override
    public ResourceLocation getDefaultKey() { return defaultKey; }

    @Override
    public T get(ResourceLocation location) {
        T value = super.get(location);
        return value != null ? value : super.get(defaultKey);
    }

    @Override
    public Optional<T> getOptional(ResourceLocation location) {
        return Optional.ofNullable(super.get(location));
    }

    @Override
    public ResourceLocation getKey(T value) {
        ResourceLocation key = super.getKey(value);
        return key != null ? key : defaultKey;
    }
}

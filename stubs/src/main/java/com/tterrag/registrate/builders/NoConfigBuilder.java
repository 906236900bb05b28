// Stand-in for Registrate's NoConfigBuilder: only the members this project calls.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.nullness.NonNullSupplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** A builder whose value comes straight from a factory. */
public class NoConfigBuilder<R, T extends R, P> extends AbstractBuilder<R, T, P, NoConfigBuilder<R, T, P>> {
    private final NonNullSupplier<T> factory;

    public NoConfigBuilder(AbstractRegistrate<?> owner, P parent, String name, ResourceKey<? extends Registry<R>> registryType, NonNullSupplier<T> factory) {
        super(owner, parent, name, registryType);
        this.factory = factory;
    }

    @Override
    protected T createEntry() {
        return factory.get();
    }
}

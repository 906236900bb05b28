// Stand-in for Registrate's RegistryEntry: only the members this project calls.
package com.tterrag.registrate.util.entry;

import com.tterrag.registrate.util.nullness.NonNullSupplier;

import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.registries.DeferredHolder;

/** An entry Registrate registers; get() answers once registration has run. */
public class RegistryEntry<R, T extends R> extends DeferredHolder<R, T> implements NonNullSupplier<T> {
    public RegistryEntry(ResourceKey<R> key) {
        super(key);
    }
}

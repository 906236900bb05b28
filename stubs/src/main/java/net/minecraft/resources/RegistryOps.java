// Stand-in for Minecraft's RegistryOps: only the members this project calls.
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.HolderLookup;

import java.util.Map;
import java.util.stream.Stream;

/** Other ops (NBT, JSON) plus the registries, for codecs that refer to registry entries. */
public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final HolderLookup.Provider registries;

    protected RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        this.delegate = delegate;
        this.registries = registries;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        return new RegistryOps<>(delegate, registries);
    }

    public HolderLookup.Provider registries() { return registries; }

    @Override public T empty() { return delegate.empty(); }

    @Override public T createString(String value) { return delegate.createString(value); }

    @Override public T createNumeric(Number value) { return delegate.createNumeric(value); }

    @Override public T createBoolean(boolean value) { return delegate.createBoolean(value); }

    @Override public T createList(Stream<T> values) { return delegate.createList(values); }

    @Override public T createMap(Map<T, T> map) { return delegate.createMap(map); }

    @Override public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }

    @Override public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }

    @Override public DataResult<Boolean> getBooleanValue(T input) { return delegate.getBooleanValue(input); }

    @Override public DataResult<Stream<T>> getStream(T input) { return delegate.getStream(input); }

    @Override public DataResult<Stream<Pair<T, T>>> getMapValues(T input) { return delegate.getMapValues(input); }

    @Override public <U> U convertTo(DynamicOps<U> outOps, T input) { return delegate.convertTo(outOps, input); }
}

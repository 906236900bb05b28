// Stand-in for Registrate's AbstractBuilder: only the members this project calls.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.ProviderType;
import com.tterrag.registrate.providers.RegistrateProvider;
import com.tterrag.registrate.util.entry.RegistryEntry;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;
import com.tterrag.registrate.util.nullness.NonNullConsumer;
import com.tterrag.registrate.util.nullness.NonNullFunction;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Builds one registry entry: its factory and settings, registered with {@link #register()}; the
 * value is created when the host fires registration for the entry's registry.
 */
public abstract class AbstractBuilder<R, T extends R, P, S extends AbstractBuilder<R, T, P, S>> {
    private final AbstractRegistrate<?> owner;
    private final P parent;
    private final String name;
    private final ResourceKey<? extends Registry<R>> registryKey;

    protected AbstractBuilder(AbstractRegistrate<?> owner, P parent, String name, ResourceKey<? extends Registry<R>> registryKey) {
        this.owner = owner;
        this.parent = parent;
        this.name = name;
        this.registryKey = registryKey;
    }

    /** Makes the value (called once, during registration). */
    protected abstract T createEntry();

    protected RegistryEntry<R, T> createEntryWrapper(ResourceKey<R> key) {
        return new RegistryEntry<>(key);
    }

    public RegistryEntry<R, T> register() {
        return owner.accept(name, registryKey, this::createEntry, this::createEntryWrapper);
    }

    @SuppressWarnings("unchecked")
    protected final S self() {
        return (S) this;
    }

    public AbstractRegistrate<?> getOwner() {
        return owner;
    }

    public P getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public ResourceKey<? extends Registry<R>> getRegistryKey() {
        return registryKey;
    }

    /** The registered value (only once registration has run). */
    public T getEntry() {
        return owner.<R, T>get(name, registryKey).get();
    }

    public <D extends RegistrateProvider> S setData(ProviderType<D> type, NonNullBiConsumer<DataGenContext<R, T>, D> cons) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(owner.getModid(), name);
        owner.setDataGenerator(name, registryKey, type, (D prov) -> cons.accept(new DataGenContext<>(this::getEntry, name, id), prov));
        return self();
    }

    @SafeVarargs
    public final S tag(TagKey<R>... tags) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(owner.getModid(), name);
        for (TagKey<R> tag : tags) owner.addTag(tag, id);
        return self();
    }

    public <R2> R2 transform(NonNullFunction<S, R2> func) {
        return func.apply(self());
    }

    /** Registers this entry and returns to the parent builder. */
    public P build() {
        register();
        return parent;
    }

    /** Runs the callback with the value right after it is registered. */
    public S onRegister(NonNullConsumer<? super T> callback) {
        owner.addRegisterCallback(name, registryKey, callback);
        return self();
    }

    /** Runs the callback with the value once both it and the other registry are registered. */
    public <OR> S onRegisterAfter(ResourceKey<? extends Registry<OR>> dependencyType, NonNullConsumer<? super T> callback) {
        return onRegister(value -> {
            if (owner.isRegistered(dependencyType)) callback.accept(value);
            else owner.addRegisterCallback(dependencyType, () -> callback.accept(value));
        });
    }
}

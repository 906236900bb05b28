// Stand-in for Minecraft's MappedRegistry: only the members this project calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** A registry kept in maps, in registration order. */
public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public synchronized Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        // This stub has no frozen state and no null checks, unlike Minecraft's registry, which
        // refuses writes once frozen and rejects a null key or value. Here an entry can be
        // registered at any time, and a null value gives an entry that stays unbound.
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.location());
        Holder.Reference<T> existing = byLocation.get(entryKey.location());
        if (existing != null && existing.isBound()) {
            throw new IllegalStateException("Adding duplicate key '" + entryKey.location() + "' to registry " + key.location());
        }
        Holder.Reference<T> ref = existing != null ? existing : new Holder.Reference<>(entryKey, value);
        ref.bindValue(value);
        byLocation.put(entryKey.location(), ref);
        byValue.put(value, ref);
        return ref;
    }

    /** Sets which entries each tag holds (replacing earlier tag contents). */
    public synchronized void bindTags(Map<TagKey<T>, List<Holder<T>>> tagContents) {
        Map<Holder.Reference<T>, Set<TagKey<T>>> tagsOf = new HashMap<>();
        tagContents.forEach((tag, holders) -> {
            tags.computeIfAbsent(tag, HolderSet.Named::new).bind(holders);
            for (Holder<T> h : holders) {
                // A holder that is not a Reference, such as a direct one, still goes into the
                // tag's contents but tags no entry. Minecraft throws for a holder that does not
                // belong to the registry.
                if (h instanceof Holder.Reference<T> ref) tagsOf.computeIfAbsent(ref, r -> new java.util.HashSet<>()).add(tag);
            }
        });
        for (Holder.Reference<T> ref : byLocation.values()) ref.bindTags(tagsOf.getOrDefault(ref, Set.of()));
    }

    @Override
    public synchronized T get(ResourceLocation location) {
        Holder.Reference<T> ref = location == null ? null : byLocation.get(location);
        return ref != null && ref.isBound() ? ref.value() : null;
    }

    @Override
    public T get(ResourceKey<T> entryKey) {
        return entryKey == null ? null : get(entryKey.location());
    }

    @Override
    public synchronized ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    @Override
    public synchronized Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        return Optional.ofNullable(byLocation.get(entryKey.location())).filter(Holder.Reference::isBound);
    }

    @Override
    public synchronized Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    @Override
    public synchronized Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byLocation.keySet()));
    }

    @Override
    public synchronized Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byLocation.values().stream().filter(Holder.Reference::isBound)
                .map(ref -> Map.entry(ref.key(), ref.value()))
                .collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation location) {
        Holder.Reference<T> ref = byLocation.get(location);
        return ref != null && ref.isBound();
    }

    @Override
    public synchronized Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    @Override
    public synchronized Stream<com.mojang.datafixers.util.Pair<TagKey<T>, HolderSet.Named<T>>> getTags() {
        return new ArrayList<>(tags.values()).stream().map(set -> com.mojang.datafixers.util.Pair.of(set.key(), set));
    }

    @Override
    public synchronized Iterator<T> iterator() {
        List<T> values = new ArrayList<>();
        for (Holder.Reference<T> ref : byLocation.values()) if (ref.isBound()) values.add(ref.value());
        return values.iterator();
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        MappedRegistry<T> self = this;
        return new HolderLookup.RegistryLookup<T>() {
            @Override
            public ResourceKey<? extends Registry<? extends T>> key() { return self.key; }

            @Override
            public Stream<Holder.Reference<T>> listElements() {
                synchronized (self) {
                    return new ArrayList<>(self.byLocation.values()).stream().filter(Holder.Reference::isBound);
                }
            }

            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) { return self.getHolder(entryKey); }

            @Override
            public Optional<HolderSet.Named<T>> get(TagKey<T> tag) { return self.getTag(tag); }
        };
    }

    @Override
    public String toString() { return "Registry[" + key.location() + "]"; }
}

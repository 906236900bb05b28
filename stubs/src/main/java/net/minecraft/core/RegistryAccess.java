// Stand-in for Minecraft's RegistryAccess: only the members this project calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/** All registries of a game: the built-in ones plus the data-driven ones (enchantments, biomes...). */
public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    /** Every registry held, with its key. */
    Stream<RegistryEntry<?>> registries();

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key.location()));
    }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }

    interface Frozen extends RegistryAccess {
    }

    record RegistryEntry<T>(ResourceKey<? extends Registry<T>> key, Registry<T> value) {
        static <T> RegistryEntry<T> of(Registry<T> registry) {
            return new RegistryEntry<>(registry.key(), registry);
        }
    }

    /**
     * The registries held by {@code registries} (e.g. BuiltInRegistries.REGISTRY); a registry asked for
     * and not held there (a data-driven one such as enchantments) is created empty once and kept.
     */
    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        Map<ResourceKey<?>, Registry<?>> dataDriven = new HashMap<>();
        return new Frozen() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
                Registry<?> found = registries.get(key.location());
                // Vanilla returns an empty Optional for a registry it does not hold, so
                // registryOrThrow would throw there; this stub never returns empty.
                if (found == null) {
                    synchronized (dataDriven) {
                        found = dataDriven.computeIfAbsent(key, k -> new MappedRegistry(k));
                    }
                }
                return Optional.of((Registry<E>) found);
            }

            @Override
            public Stream<RegistryEntry<?>> registries() {
                java.util.List<Registry<?>> all = new java.util.ArrayList<>();
                registries.forEach(all::add);
                synchronized (dataDriven) {
                    all.addAll(dataDriven.values());
                }
                return all.stream().map(RegistryEntry::of);
            }
        };
    }
}

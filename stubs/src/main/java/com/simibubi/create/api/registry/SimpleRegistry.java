// Stand-in for Create's SimpleRegistry: only the members this project calls.
package com.simibubi.create.api.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A key to value map that Create's features look things up in; providers answer keys with no registered value. */
public interface SimpleRegistry<K, V> {
    void register(K object, V value);

    void registerProvider(Provider<K, V> provider);

    V get(K object);

    static <K, V> SimpleRegistry<K, V> create() {
        Map<K, V> map = new ConcurrentHashMap<>();
        List<Provider<K, V>> providers = new java.util.concurrent.CopyOnWriteArrayList<>();
        return new SimpleRegistry<>() {
            @Override
            public void register(K object, V value) {
                // Overwrites an existing value; Create's registry throws on a second registration
                // for a key.
                map.put(object, value);
            }

            @Override
            public void registerProvider(Provider<K, V> provider) {
                providers.add(provider);
            }

            @Override
            public V get(K object) {
                V value = map.get(object);
                if (value != null) return value;
                for (Provider<K, V> provider : providers) {
                    value = provider.get(object);
                    if (value != null) return value;
                }
                return null;
            }
        };
    }

    /** Computes a value for a key, or null for keys it does not handle. */
    interface Provider<K, V> {
        V get(K object);
    }

    /** A registry holding a list of values per key. */
    interface Multi<K, V> {
        void add(K object, V value);

        List<V> get(K object);

        static <K, V> Multi<K, V> create() {
            Map<K, List<V>> map = new ConcurrentHashMap<>();
            return new Multi<>() {
                @Override
                public void add(K object, V value) {
                    map.computeIfAbsent(object, k -> Collections.synchronizedList(new ArrayList<>())).add(value);
                }

                @Override
                public List<V> get(K object) {
                    List<V> list = map.get(object);
                    return list == null ? List.of() : List.copyOf(list);
                }
            };
        }
    }
}

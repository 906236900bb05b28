// Stand-in for Minecraft's Holder: only the members this project calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

/** A reference to a registry value (or a bare value). */
public interface Holder<T> {
    T value();

    default boolean isBound() {
        return true;
    }

    default Optional<ResourceKey<T>> unwrapKey() {
        return Optional.empty();
    }

    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(k -> k == key).orElse(false);
    }

    default boolean is(TagKey<T> tag) {
        return false;
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
    }

    /** A registry entry: its key, its value once bound, and the tags it is in. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        protected Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }

        @Override
        public T value() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "'");
            return value;
        }

        @Override
        public boolean isBound() { return value != null; }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

        @Override
        public boolean is(TagKey<T> tag) { return tags.contains(tag); }

        void bindValue(T newValue) { this.value = newValue; }

        void bindTags(Set<TagKey<T>> newTags) {
            tags.clear();
            tags.addAll(newTags);
        }

        @Override
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}

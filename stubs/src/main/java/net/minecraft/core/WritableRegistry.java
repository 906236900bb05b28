// Stand-in for Minecraft's WritableRegistry: only the members this project calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** A registry that can take new entries. */
public interface WritableRegistry<T> extends Registry<T> {
    Holder.Reference<T> register(ResourceKey<T> key, T value);
}

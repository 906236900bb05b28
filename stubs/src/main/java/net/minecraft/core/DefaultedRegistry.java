// Stand-in for Minecraft's DefaultedRegistry: only the members this project calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

/** A registry that answers its default entry (e.g. air) for unknown ids. */
public interface DefaultedRegistry<T> extends Registry<T> {
    ResourceLocation getDefaultKey();
}

// Stand-in for Minecraft's StatType: only the members this project calls.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/** A kind of statistic (custom, mined, used...): one Stat per value, named by the value's id. */
public class StatType<T> {
    private final ResourceLocation id;
    private final Function<T, ResourceLocation> valueKey;
    private final Map<T, Stat<T>> stats = new ConcurrentHashMap<>();

    public StatType(ResourceLocation id, Function<T, ResourceLocation> valueKey) {
        this.id = id;
        this.valueKey = valueKey;
    }

    public Stat<T> get(T value) {
        return stats.computeIfAbsent(value, v -> new Stat<>(this, v));
    }

    public boolean contains(T value) {
        return stats.containsKey(value);
    }

    /** The type's id, the category key of a stats file ({@code minecraft:custom}). */
    public ResourceLocation getId() { return id; }

    ResourceLocation keyOf(T value) { return valueKey.apply(value); }
}

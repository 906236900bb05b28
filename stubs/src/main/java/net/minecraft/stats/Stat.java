// Stand-in for Minecraft's Stat: only the members this project calls.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

/** One statistic: a type and a value (e.g. custom / brassworkscore:votes). */
public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public StatType<T> getType() { return type; }
    public T getValue() { return value; }

    /** The value's id, the entry key inside its category of a stats file. */
    public ResourceLocation getValueKey() { return type.keyOf(value); }

    @Override
    public String toString() {
        return type.getId() + ":" + getValueKey();
    }
}

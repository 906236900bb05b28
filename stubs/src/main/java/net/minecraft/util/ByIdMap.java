// Stand-in for Minecraft's ByIdMap: only the members this project calls.
package net.minecraft.util;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public class ByIdMap {
    /** Values by their id 0..n-1 (ids must be continuous); an id out of range is handled by the strategy. */
    public static <T> IntFunction<T> continuous(ToIntFunction<T> idGetter, T[] values, OutOfBoundsStrategy strategy) {
        Object[] byId = new Object[values.length];
        for (T value : values) {
            int id = idGetter.applyAsInt(value);
            if (id < 0 || id >= values.length) throw new IllegalArgumentException("Values are not continuous, found index " + id + " for value " + value);
            if (byId[id] != null) throw new IllegalArgumentException("Duplicate entry on id " + id + ": current=" + byId[id] + ", previous=" + value);
            byId[id] = value;
        }
        int n = byId.length;
        return id -> {
            int index = id;
            if (id < 0 || id >= n) {
                index = switch (strategy) {
                    case ZERO -> 0;
                    case WRAP -> Math.floorMod(id, n);
                    case CLAMP -> id < 0 ? 0 : n - 1;
                };
            }
            @SuppressWarnings("unchecked") T value = (T) byId[index];
            return value;
        };
    }

    public enum OutOfBoundsStrategy {
        ZERO,
        WRAP,
        CLAMP
    }
}

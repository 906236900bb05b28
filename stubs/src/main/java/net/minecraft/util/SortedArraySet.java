// Stand-in for Minecraft's SortedArraySet: only the members this project calls.
package net.minecraft.util;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** A set kept as a sorted array (by natural order or a comparator). */
public class SortedArraySet<T> extends AbstractSet<T> {
    private final Comparator<T> comparator;
    private final List<T> contents;

    private SortedArraySet(int initialCapacity, Comparator<T> comparator) {
        this.comparator = comparator;
        // A negative initial capacity is clamped to zero here, where Minecraft's SortedArraySet
        // throws IllegalArgumentException.
        this.contents = new ArrayList<>(Math.max(initialCapacity, 0));
    }

    public static <T extends Comparable<T>> SortedArraySet<T> create() {
        return create(10);
    }

    public static <T extends Comparable<T>> SortedArraySet<T> create(int initialCapacity) {
        return new SortedArraySet<T>(initialCapacity, Comparator.<T>naturalOrder());
    }

    public static <T> SortedArraySet<T> create(Comparator<T> comparator, int initialCapacity) {
        return new SortedArraySet<>(initialCapacity, comparator);
    }

    @Override
    public boolean add(T value) {
        int index = Collections.binarySearch(contents, value, comparator);
        if (index >= 0) return false;
        contents.add(-index - 1, value);
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean remove(Object value) {
        int index = Collections.binarySearch(contents, (T) value, comparator);
        if (index < 0) return false;
        contents.remove(index);
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean contains(Object value) {
        return Collections.binarySearch(contents, (T) value, comparator) >= 0;
    }

    @Override
    public Iterator<T> iterator() { return contents.iterator(); }

    @Override
    public int size() { return contents.size(); }

    @Override
    public void clear() { contents.clear(); }
}

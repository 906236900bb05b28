// Stand-in for Minecraft's EnumProperty: only the members this project calls.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;

/** A property over some constants of an enum; a value's name is its lower-case constant name. */
public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) {
        super(name, clazz);
        if (values.isEmpty()) throw new IllegalArgumentException("No values for " + name);
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz) {
        return new EnumProperty<>(name, clazz, Arrays.asList(clazz.getEnumConstants()));
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz, Predicate<T> filter) {
        return new EnumProperty<>(name, clazz, Arrays.stream(clazz.getEnumConstants()).filter(filter).toList());
    }

    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz, T... values) {
        return new EnumProperty<>(name, clazz, Arrays.asList(values));
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz, Collection<T> values) {
        return new EnumProperty<>(name, clazz, values);
    }

    @Override
    public Collection<T> getPossibleValues() {
        return values;
    }

    @Override
    public String getName(T value) {
        // Uses the enum constant's lower-case name, whereas Minecraft's EnumProperty takes each
        // value's serialized name from StringRepresentable.
        return value.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public Optional<T> getValue(String name) {
        for (T v : values) if (getName(v).equals(name)) return Optional.of(v);
        return Optional.empty();
    }
}

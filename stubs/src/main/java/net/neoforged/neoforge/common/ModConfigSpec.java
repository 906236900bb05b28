// Stand-in for NeoForge's ModConfigSpec: only the members this project calls.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import net.neoforged.fml.config.IConfigSpec;

/**
 * A config specification built with {@link Builder}: each value has a dotted path, a default and
 * a comment. Values read their default until set or loaded; {@link #load(Path)} reads a toml file
 * (a missing, mistyped or out-of-range entry keeps the default) or, if there is none, writes one
 * with the defaults.
 */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = Map.copyOf(sectionComments);
    }

    /**
     * A mistyped or out-of-range entry only reads as the default here and the file stays as it is,
     * whereas NeoForge corrects such entries and writes the file back.
     */
    @Override
    public void load(Path file) {
        try {
            if (Files.exists(file)) {
                CommentedConfig config;
                try (Reader r = Files.newBufferedReader(file)) {
                    config = new TomlParser().parse(r);
                }
                for (ConfigValue<?> v : values) v.accept(config.get(v.getPath()));
            } else {
                for (ConfigValue<?> v : values) v.accept(null);
                save(file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes every value (current, else default) with its comment. */
    public void save(Path file) throws IOException {
        CommentedConfig config = TomlFormat.instance().createConfig();
        for (ConfigValue<?> v : values) {
            Object raw = v.get();
            config.set(v.getPath(), raw instanceof Enum<?> e ? e.name() : raw);
            if (v.comment != null) config.setComment(v.getPath(), v.comment);
        }
        sectionComments.forEach((path, comment) -> {
            if (config.contains(path)) config.setComment(path, comment);
        });
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        try (Writer w = Files.newBufferedWriter(file)) {
            new TomlWriter().write(config, w);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String pendingComment;

        public Builder comment(String comment) {
            pendingComment = comment;
            return this;
        }

        public Builder push(String path) {
            List<String> parts = split(path);
            currentPath.addAll(parts);
            if (pendingComment != null) {
                sectionComments.put(List.copyOf(currentPath), pendingComment);
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when only " + currentPath.size() + " exist");
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = pendingComment;
            pendingComment = null;
            for (ConfigValue<?> v : values) {
                if (v.getPath().equals(value.getPath())) throw new IllegalArgumentException("Duplicate config key " + String.join(".", value.getPath()));
            }
            values.add(value);
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return List.copyOf(full);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(fullPath(path), () -> defaultValue, generic(defaultValue)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(fullPath(path), defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(fullPath(path), () -> defaultValue, raw -> {
                if (!(raw instanceof List<?> list)) return null;
                for (Object o : list) if (!elementValidator.test(o)) return null;
                @SuppressWarnings("unchecked")
                List<? extends T> typed = (List<? extends T>) Collections.unmodifiableList(new ArrayList<>(list));
                return typed;
            }));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values, sectionComments);
        }

        private static List<String> split(String path) {
            return List.of(path.split("\\."));
        }

        @SuppressWarnings("unchecked")
        private static <T> Function<Object, T> generic(T defaultValue) {
            return raw -> {
                if (raw == null) return null;
                if (defaultValue instanceof Integer && raw instanceof Number n) return (T) Integer.valueOf(n.intValue());
                if (defaultValue instanceof Long && raw instanceof Number n) return (T) Long.valueOf(n.longValue());
                if (defaultValue instanceof Double && raw instanceof Number n) return (T) Double.valueOf(n.doubleValue());
                if (defaultValue instanceof Float && raw instanceof Number n) return (T) Float.valueOf(n.floatValue());
                if (defaultValue == null || defaultValue.getClass().isInstance(raw)) return (T) raw;
                if (defaultValue instanceof List<?> && raw instanceof List<?>) return (T) raw;
                return null;
            };
        }
    }

    /** One config entry: default until set or loaded. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private final Function<Object, T> fromRaw;
        String comment;
        private volatile T value;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier, Function<Object, T> fromRaw) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
            this.fromRaw = fromRaw;
        }

        public List<String> getPath() {
            return path;
        }

        /**
         * Before any load this returns the default (or a set value), where NeoForge throws because
         * the config is not loaded yet.
         */
        @Override
        public T get() {
            T v = value;
            return v != null ? v : defaultSupplier.get();
        }

        public T getDefault() {
            return defaultSupplier.get();
        }

        public void set(T value) {
            this.value = value;
        }

        /** Takes a value read from a file; null or invalid means the default. */
        void accept(Object raw) {
            this.value = raw == null ? null : fromRaw.apply(raw);
        }

        @Override
        public String toString() {
            return String.join(".", path) + "=" + get();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements java.util.function.BooleanSupplier {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, () -> defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }

        @Override
        public boolean getAsBoolean() {
            return get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> implements java.util.function.IntSupplier {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, () -> defaultValue, raw -> raw instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null);
        }

        @Override
        public int getAsInt() {
            return get();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> implements java.util.function.DoubleSupplier {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, () -> defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }

        @Override
        public double getAsDouble() {
            return get();
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T defaultValue) {
            super(path, () -> defaultValue, raw -> {
                if (raw instanceof Enum<?> e && defaultValue.getDeclaringClass().isInstance(e)) return defaultValue.getDeclaringClass().cast(e);
                if (raw instanceof String s) {
                    for (T c : defaultValue.getDeclaringClass().getEnumConstants()) {
                        if (c.name().equalsIgnoreCase(s.trim())) return c;
                    }
                }
                return null;
            });
        }
    }
}

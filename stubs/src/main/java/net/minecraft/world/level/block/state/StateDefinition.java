// Stand-in for Minecraft's StateDefinition: only the members this project calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import com.google.common.collect.ImmutableList;

import net.minecraft.world.level.block.state.properties.Property;

/** The properties of an owner and its states (one shared instance per combination of values). */
public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final Map<String, Property<?>> propertiesByName;
    private final Factory<O, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new ConcurrentHashMap<>();
    private ImmutableList<S> possibleStates;

    protected StateDefinition(O owner, Map<String, Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        // Properties keep the order they were added in here; Minecraft sorts them by name, so
        // getProperties and the order of possible states can differ.
        this.propertiesByName = Collections.unmodifiableMap(new LinkedHashMap<>(properties));
        this.factory = factory;
    }

    public O getOwner() {
        return owner;
    }

    public Collection<Property<?>> getProperties() {
        return propertiesByName.values();
    }

    public Property<?> getProperty(String name) {
        return propertiesByName.get(name);
    }

    /** The state with every property at its first value. */
    public S any() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : propertiesByName.values()) values.put(p, p.getPossibleValues().iterator().next());
        return stateFor(values);
    }

    public ImmutableList<S> getPossibleStates() {
        if (possibleStates == null) {
            List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
            combos.add(new LinkedHashMap<>());
            for (Property<?> p : propertiesByName.values()) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> c : combos) {
                    for (Comparable<?> v : p.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                        m.put(p, v);
                        next.add(m);
                    }
                }
                combos = next;
            }
            ImmutableList.Builder<S> b = ImmutableList.builder();
            for (Map<Property<?>, Comparable<?>> c : combos) b.add(stateFor(c));
            possibleStates = b.build();
        }
        return possibleStates;
    }

    S stateFor(Map<Property<?>, Comparable<?>> values) {
        return states.computeIfAbsent(Map.copyOf(values), v -> factory.create(owner, values, this));
    }

    @Override
    public String toString() {
        return "StateDefinition{block=" + owner + ", properties=" + propertiesByName.keySet() + "}";
    }

    public interface Factory<O, S extends StateHolder<O, S>> {
        S create(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                if (properties.containsKey(p.getName())) {
                    // Only duplicate names are rejected here; Minecraft also checks property and
                    // value names against its allowed characters and needs more than one possible
                    // value.
                    throw new IllegalArgumentException(owner + " has duplicate property: " + p.getName());
                }
                properties.put(p.getName(), p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Function<O, S> defaultState, Factory<O, S> factory) {
            // The defaultState function is ignored in this stub; Minecraft uses it to build the
            // state codec.
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}

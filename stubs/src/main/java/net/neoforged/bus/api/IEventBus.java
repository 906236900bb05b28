// Stand-in for NeoForge's IEventBus: only the members this project calls.
package net.neoforged.bus.api;

import java.util.function.Consumer;

/**
 * An event bus: listeners are added as consumers or as {@link SubscribeEvent} methods, and
 * {@link #post(Event)} delivers an event to every listener whose event type it is.
 */
public interface IEventBus {
    /** A Class registers its static {@code @SubscribeEvent} methods, an object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener);

    void unregister(Object target);

    <T extends Event> T post(T event);
}

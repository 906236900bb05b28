// Stand-in for NeoForge's Event: only the members this project calls.
package net.neoforged.bus.api;

/** Base of every event posted on an {@link IEventBus}. */
public abstract class Event {
    boolean canceled;

    protected Event() {
    }
}

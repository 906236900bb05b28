// Stand-in for NeoForge's IEventClassChecker: only the members this project calls.
package net.neoforged.bus.api;

/** Rejects (by throwing IllegalArgumentException) listeners for event types a bus does not take. */
@FunctionalInterface
public interface IEventClassChecker {
    void check(Class<? extends Event> eventClass) throws IllegalArgumentException;
}
